/*
 * Preloads video ads for a web page, one worker per position key, and shows them later when the
 * page asks. loadAd reuses or creates a PreLoadAdWorker for the position and clears that
 * position's loaded flag. It attaches a listener that writes each ad event as a numeric status
 * into one shared result JSON and sends it both to the dsbridge CompletionHandler and, when a
 * WebView is given, to the page as a script. showPreLoadedAd shows a worker only after onAdLoaded
 * has set its flag. release destroys every worker, and a show already queued on the UI thread
 * after that destroys its worker instead of showing it.
 */
package com.obraren.business.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringDecryptor;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.tool.utils.LogUtils2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 网页视频广告展示支持
 */
public class VideoAdSupport {
    /**
     * Workers keyed by position, kept across loadAd calls so the same position reuses its worker.
     */
    HashMap<String, PreLoadAdWorker> preLoadWorkers = new HashMap<>();
    /**
     * Per-position loaded flag: set false by loadAd and true by onAdLoaded, read by
     * showPreLoadedAd to gate showing.
     */
    HashMap<String, Boolean> adLoadedFlags = new HashMap<>();

    /**
     * Set by release and checked inside showWorkerAd, because that method runs later on the UI
     * thread and may do so after release.
     */
    private boolean destroyed = false;
    /**
     * Copies two values from the page's args into the worker's extra params, then shows the ad on
     * the current top activity.
     */
    private void showWorkerAd(PreLoadAdWorker worker, JSONObject args) {
        if (destroyed) {
            worker.destroy();
            return;
        }
        worker.setExtraParams(args.optString(StringDecryptor.decrypt("")), args.optString(StringDecryptor.decrypt("")));
        worker.show(ActivityUtils.getTopActivity());
    }

    /**
     * Marks this support as destroyed first, so pending UI-thread shows see the flag, then
     * destroys each non-null worker and drops both maps.
     */
    public void release() {
        destroyed = true;
        adLoadedFlags.clear();
        adLoadedFlags = null;
        if (preLoadWorkers != null) {
            for (AdWorker worker : preLoadWorkers.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            preLoadWorkers.clear();
            preLoadWorkers = null;
        }
    }

    /**
     * Looks up the worker by a key read from args and posts the show to the UI thread only when
     * that key's loaded flag is true, so an ad still loading is silently skipped.
     */
    public void showPreLoadedAd(JSONObject args) {
        String adId = args.optString(StringDecryptor.decrypt(""));
        PreLoadAdWorker worker = preLoadWorkers.get(adId);
        if (worker != null && adLoadedFlags.get(adId)) {
            ThreadUtils.runInUIThread(() -> showWorkerAd(worker, args), false);
        }
    }

    /**
     * 预加载广告
     * 不会直接显示
     */
    public void loadAd(JSONObject args, CompletionHandler handler, WebView webView) throws JSONException {
        StringDecryptor.decrypt("");
        // Position keys the worker and flag maps; entrance and source are used only when a new
        // SceneAdRequest is built.
        String position = args.optString(StringDecryptor.decrypt(""));
        String activityEntrance = args.optString(StringDecryptor.decrypt(""));
        String activitySource = args.optString(StringDecryptor.decrypt(""));
        // One result object is shared by every callback of this load, so it carries the position
        // plus the latest status, which each event overwrites (for example 1 on load, then 4 on
        // show, then 6 on close).
        final JSONObject result = new JSONObject();
        result.put(StringDecryptor.decrypt(""), position);
        PreLoadAdWorker worker = preLoadWorkers.get(position);
        // Reset before loading, so a show requested during the reload of a previously loaded
        // position is ignored until the new onAdLoaded.
        adLoadedFlags.put(position, false);
        // Status codes sent to the page: 1 loaded, 2 load failed, 3 clicked, 4 showed, 5 show
        // failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward finished.
        IAdListener listener = new IAdListener() {
            @Override
            public void onAdLoaded() {
                // Flag is set before reporting, so a show the page triggers on receiving status 1
                // finds the ad ready.
                adLoadedFlags.put(position, true);
                LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 1);
                    // setProgressData sends intermediate data and keeps the dsbridge call open for
                    // later events.
                    handler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    // Wraps the result JSON between two decrypted fragments into a script URL,
                    // loads it into the page, and passes the same script to the analytics helper.
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + s);
                try {
                    result.put(StringDecryptor.decrypt(""), 2);
                    // Failure, show failure and close use complete, which ends the dsbridge call;
                    // other events only send progress.
                    handler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 3);
                    handler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            @Override
            public void onAdShowed() {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 4);
                    handler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            @Override
            public void onAdShowFailed() {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 5);
                    handler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            @Override
            public void onAdClosed() {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 6);
                    handler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            @Override
            public void onVideoFinish() {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 7);
                    handler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            @Override
            public void onRewardFinish() {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 9);
                    handler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }

            // Skipping a video sends no status to the bridge or the page.
            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onStimulateSuccess() {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                try {
                    result.put(StringDecryptor.decrypt(""), 8);
                    handler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    String jsFunc = StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt("");
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }


        };
        // First load for this position: build a request carrying entrance and source, create the
        // worker on the top activity and cache it.
        if (worker == null) {
            SceneAdRequest request = new SceneAdRequest(position);
            request.setActivityEntrance(activityEntrance);
            request.setActivitySource(activitySource);
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), request, null, listener);
            preLoadWorkers.put(position, worker);
        } else {
            // Reused worker gets this call's listener, so its events now go to this call's handler
            // and result instead of the earlier one's.
            worker.setAdListener(listener);
        }
        worker.load();
    }


}
