/*
 * Runs server-to-server bidding for the Mobvista source. When property is 5, loadAfterInit sends a
 * bid request with the app id and the buyer uid from BidManager. The response is handled on the UI
 * thread: the first bid of the first seat is parsed to a price and passed to onS2sPriceReceived. A
 * missing or unparsable price falls through to a failure path that loads the next source, records
 * a fail stat and reports the loss. Any other property value skips the bid request and calls
 * requestAdAfterCountdown. Win and loss reports are GET requests to s2sExtra and s2sSign, and show
 * failures go to the proxied source listener when one is available.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.S2sBiddingAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.mobvistacore.MobvistaRequestController;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.List;

public abstract class MobvistaBidLoader extends S2sBiddingAdLoader {
    /**
     * This is the Activity behind the given context, with the current top activity as a fallback
     * when the context has none.
     */
    protected Activity activity;

    public MobvistaBidLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adSourceType) {
        super(context, adSource, positionConfigItem, adListener, params, adSourceType);
        //绑定传入的context所在的Activity
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            //没传递Activity进入，则尝试获取topActivity。
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected void loadAfterInit() {
        if (property == 5) {
            String appId = ((mobvistaSource) getSource()).getAppId();
            MobvistaRequestController.getInstance().requestAds(appId, params, getAdSourceType(), positionId, BidManager.getBuyerUid(context), new ICommonRequestListener<BidResponse>() {
                @Override
                public void onSuccess(BidResponse bidResponse) {
                    // Parsing and the price callback are moved onto the UI thread.
                    ThreadUtils.runInUIThread(() -> handleBidResponse(bidResponse));
                }

                @Override
                public void onFail(String error) {
                    // Network failures are reported with code 504 and the raw error text.
                    dispatchBidFailure(String.valueOf(504), error);
                }

                private void handleBidResponse(BidResponse bidResponse) {
                    // Once the loader has timed out, a late response is dropped without reporting
                    // either a price or a failure.
                    if (isTimeOut) {
                        return;
                    }
                    String bidId = bidResponse.bidId;
                    List<BidResponse.BidSeat> seatBids = bidResponse.seatBids;
                    if (seatBids != null && !seatBids.isEmpty()) {
                        // Only the first seat and its first bid are considered; any further seats
                        // or bids are ignored.
                        BidResponse.BidSeat bidSeat = seatBids.get(0);
                        List<BidResponse.BidSeat.BidItem> bids = bidSeat.bids;
                        if (bids != null && !bids.isEmpty()) {
                            BidResponse.BidSeat.BidItem bidItem = bids.get(0);
                            String price = bidItem.price;
                            if (!TextUtils.isEmpty(price)) {
                                try {
                                    // A price such as "1.25" becomes 1.25; a non-numeric string
                                    // throws, the exception is swallowed, and control falls
                                    // through to the failure below.
                                    double bid = Double.parseDouble(price);
                                    onS2sPriceReceived(bidId, bid, bidItem.adMarkup, bidItem.winNotice);
                                    // Returning here stops a successfully priced bid from also
                                    // being reported as a failure.
                                    return;
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        }
                    }
                    // Reached for null or empty seats, empty bids, an empty price or a parse
                    // error.
                    dispatchBidFailure(bidResponse.errorMessage, StringDecryptor.decrypt(""));
                }

                private void dispatchBidFailure(String errorCode, String errorMessage) {
                    // From handleBidResponse this is a second post to the UI thread, so the
                    // failure runs as a later task.
                    ThreadUtils.runInUIThread(() -> onBidFailed(errorCode, errorMessage));
                }

                private void onBidFailed(String errorCode, String errorMessage) {
                    // Timeout is checked again because the failure runs after a thread hop, and a
                    // timed-out loader must not start the next source.
                    if (isTimeOut) {
                        return;
                    }
                    loadNext();
                    loadFailStat(errorCode + StringDecryptor.decrypt("") + errorMessage);
                    handleBiddingLoss();
                }
            });
        } else {
            requestAdAfterCountdown();
        }
    }

    /**
     * An empty hook that subclasses may override.
     */
    protected void onPreloadSkipped() {

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    protected void sendLoadFailReport() {
        // A loss report is sent only for property 5 with a loss URL present; its result is only
        // logged.
        if (s2sSign != null && property == 5) {
            LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt("") + s2sSign);
            GETNetRequest.requestBuilder(SceneAdSdk.getApp())
                    .Url(s2sSign)
                    .Success(this::onLoadFailReportSuccess)
                    .Fail(this::onLoadFailReportError)
                    .build()
                    .request();
        }
    }

    private void onLoadFailReportSuccess(String response) {
        LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt(""));
    }

    private void onLoadFailReportError(VolleyError volleyError) {
        LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt(""));
    }

    @Override
    protected void handleBiddingLoss() {
        sendLoadFailReport();
    }

    @Override
    protected void handleBiddingWin() {
        // Win tracking also requires biddingWon, so a call made after a lost bid sends nothing.
        if (s2sExtra != null && property == 5 && biddingWon) {
            LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt("") + s2sExtra);
            GETNetRequest.requestBuilder(SceneAdSdk.getApp())
                    .Url(s2sExtra)
                    .Success(MobvistaBidLoader.this::onTrackSuccess)
                    .Fail(MobvistaBidLoader.this::onTrackError)
                    .build()
                    .request();
        }
    }

    private void onTrackSuccess(String response) {
        LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt(""));
    }

    private void onTrackError(VolleyError volleyError) {
        LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt(""));
    }

    /**
     * Logs and records the show failure, then notifies one listener. It uses the proxy's source
     * listener, with an ErrorInfo when that listener implements IAdListener2, if both looked-up
     * classes exist and adListener is a proxy. Otherwise it falls back to adListener.
     */
    protected void notifyAdShowFailed(int errorCode, String errorMessage) {
        String message = errorCode + StringDecryptor.decrypt("") + errorMessage;
        LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + StringDecryptor.decrypt("") + message);
        showFailStat(message);

        Class<?> v1Class = null;
        Class<?> dependencyClass = null;
        try {
            // If either lookup throws, dependencyClass stays null, and the proxy path below is
            // skipped.
            v1Class = Class.forName(StringDecryptor.decrypt(""));
            dependencyClass = Class.forName(StringDecryptor.decrypt(""));
        } catch (ClassNotFoundException e) {
            LogUtils.loge(null, StringDecryptor.decrypt(""));
        }

        boolean handledV2Listener = false;
        if (v1Class != null && dependencyClass != null) {
            if (adListener instanceof IAdListenerProxy) {
                IAdListener sourceAdListener = ((IAdListenerProxy) adListener).getSourceListener();
                // This is set before the null check, so a proxy whose source listener is null also
                // suppresses the fallback below, and no listener is notified.
                handledV2Listener = true;
                if (sourceAdListener instanceof IAdListener2) {
                    ((IAdListener2) sourceAdListener).onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
                } else if (sourceAdListener != null) {
                    sourceAdListener.onAdShowFailed();
                }
            }
        }

        // Plain fallback for when the classes are absent or adListener is not a proxy.
        if (!handledV2Listener && adListener != null) {
            adListener.onAdShowFailed();
        }
    }
}
