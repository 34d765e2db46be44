/*
 * Extends the behavior-reporting worker so that an ad is shown as soon as it loads, on the
 * activity given at construction. Its own proxy sits inside the parent's, so events pass through
 * the parent proxy, then this proxy, then the caller's listener. destroy clears the inner proxy's
 * references, after which forwarding and auto-show stop.
 */
package com.obraren.business.ad;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AppInfoUtils;

public class AutoPlayAdWorker extends AutoHandleAdWorker {
    private final Activity mActivity;
    protected ProxyAdListener proxyListener2;

    public AutoPlayAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams adWorkerParams, IAdListener adListener) {
        super(activity, request, adWorkerParams, adListener);
        this.mActivity = activity;
        // Needed because the parent constructor already ran this override while mActivity was
        // still null; this second call builds a proxy that holds the activity.
        setAdListener(adListener);
    }


    @Override
    public void load() {
        // In debug mode the failure goes straight to this proxy, so the parent's proxy and its own
        // debug check are not involved.
        if (AppInfoUtils.isDebugMode()) {
            if (proxyListener2 != null) {
                proxyListener2.onAdFailed(StringDecryptor.decrypt(""));
            }
            return;
        }
        super.load();
    }


    /**
     * Goes through load, so the debug check applies and a successful reload shows the ad again
     * through onAdLoaded.
     */
    public void reload() {
        load();
    }


    @Override
    public void setAdListener(IAdListener adListener) {
        // Each call wraps the listener in this proxy, and the parent's override then wraps that
        // proxy again for behavior reporting.
        this.proxyListener2 = new ProxyAdListener(adListener, mActivity, this);
        super.setAdListener(this.proxyListener2);
    }

    @Override
    public void destroy() {
        super.destroy();
        // After release every callback on this proxy does nothing; the parent's proxy still holds
        // it, and the parent's reporting continues.
        proxyListener2.release();
    }

    public static class ProxyAdListener implements IAdListener2 {
        private Activity mActivity;
        private IAdListener iAdListener;
        private AutoPlayAdWorker autoPlayAdWorker;

        public ProxyAdListener(IAdListener iAdListener, Activity activity, AutoPlayAdWorker autoPlayAdWorker) {
            this.iAdListener = iAdListener;
            this.mActivity = activity;
            this.autoPlayAdWorker = autoPlayAdWorker;
        }

        /**
         * Nulls all three references so the activity, worker and caller listener are no longer
         * held by this proxy.
         */
        private void release() {
            this.iAdListener = null;
            this.mActivity = null;
            this.autoPlayAdWorker = null;
        }

        @Override
        public void onAdClicked() {
            if (iAdListener != null) {
                iAdListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (iAdListener != null) {
                iAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (iAdListener != null) {
                iAdListener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (iAdListener != null) {
                iAdListener.onAdLoaded();
            }
            // Show right after loading
            if (autoPlayAdWorker != null) {
                // Called after the caller's onAdLoaded and before the parent's proxy records the
                // loaded action, since that proxy calls this method first.
                autoPlayAdWorker.show(mActivity);
            }
        }

        @Override
        public void onAdShowFailed() {
            if (iAdListener != null) {
                iAdListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (iAdListener != null) {
                iAdListener.onAdShowed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (iAdListener != null) {
                iAdListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (iAdListener != null) {
                iAdListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (iAdListener != null) {
                iAdListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (iAdListener != null) {
                iAdListener.onVideoFinish();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo s) {
            if (iAdListener != null) {
                // Error details reach only IAdListener2 callers; others get the no-argument
                // callback.
                if (iAdListener instanceof IAdListener2) {
                    ((IAdListener2) iAdListener).onAdShowFailed(s);
                } else {
                    iAdListener.onAdShowFailed();
                }
            }
        }
    }
}
