/*
 * Loads a GDT reward video ad and passes its callbacks on to IAdListener. requestAdAfterCountdown
 * builds a listener, creates the ad through createRewardVideoAd with the application context and
 * s2sRequestId, and calls loadAD. Two flags shared between the show path and the callbacks shape
 * the behaviour. loadCallbackFired ignores repeated load callbacks and decides whether an onError
 * counts as a load failure or a show failure. showRequested lets doShow trigger showAD at most
 * once per loader.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class GdtRewardVideoLoader extends GdtBaseLoader {

    /**
     * Assigned in requestAdAfterCountdown and null before that, so doShow, isShow and the bidding
     * methods check for null first.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * 记录onADLoad回调，屏蔽多次回调
     */
    private boolean loadCallbackFired = false;
    /**
     * Set just before showAD and never cleared in this class, so later doShow calls only log a
     * warning, and isShow reports true from the moment showing was requested.
     */
    private boolean showRequested = false;

    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String uid) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, uid);
    }

    @Override
    protected void doShow(Activity activity) {
        if (showRequested) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            return;
        }
        if (rewardVideoAd != null) {
            // hasShown covers an ad that was already displayed without this flag being set; in
            // that case only a warning is logged and showRequested stays false.
            if (!rewardVideoAd.hasShown()) {
                showRequested = true;
                rewardVideoAd.showAD();
            } else {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public boolean isShow() {
        // For example, right after doShow calls showAD this returns true through the flag; if the
        // SDK says the ad was shown, it returns true too; with no ad at all it returns false.
        if (showRequested) {
            return true;
        }

        if (rewardVideoAd != null && rewardVideoAd.hasShown()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Starts two superclasses above the ad's runtime class and walks three private fields,
        // making each accessible. It then invokes a no-argument method declared on the superclass
        // of the last object and casts the result to JSONObject. Any missing member or null link
        // throws to the caller.
        Field ad = rewardVideoAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        ad.setAccessible(true);
        Object adObject = ad.get(rewardVideoAd);
        Field adData = adObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        adData.setAccessible(true);
        Object adDataObject = adData.get(adObject);
        Field ups = adDataObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        ups.setAccessible(true);
        Object upsObject = ups.get(adDataObject);
        Method getEcpmScartOn = upsObject.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) getEcpmScartOn.invoke(upsObject);
    }

    @Override
    protected void sendBiddingLoss(String highEcpmSource, int highEcpm) {
        if (rewardVideoAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType()
                    + StringDecryptor.decrypt("") + positionId
                    + StringDecryptor.decrypt("") + highEcpmSource
                    + StringDecryptor.decrypt("") + highEcpm);
            // highEcpm is the winner's price and highEcpmSource its source; the middle argument is
            // always 1.
            rewardVideoAd.sendLossNotification(highEcpm, 1, highEcpmSource);
        }
    }

    @Override
    protected void sendBiddingWin() {
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                // The log above still runs for repeated callbacks, but only the first gets past
                // this guard, so updateEcpm, loadSucceed and onAdLoaded each happen once.
                if (loadCallbackFired) return;
                loadCallbackFired = true;

                // 更新ecpm
                updateEcpm(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt(""));
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 视频广告曝光
             */
            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt(""));
                // The value read from the reward map is only logged; onStimulateSuccess is raised
                // whatever it contains.
                Object info = map.get(StringDecryptor.decrypt(""));
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + info);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }


            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt(""));
                if (adListener != null) {
                    // Every close sends onRewardFinish before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }


            @Override
            public void onError(AdError error) {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + StringDecryptor.decrypt("") + sceneAdId
                        + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("")
                        + (error != null ? error.getErrorMsg() : ""));
                // A null error is only logged: no statistic is recorded and no fallback happens.
                if (error != null) {
                    // Once a load has been seen, an error counts as a show failure: the show
                    // statistic and onAdShowFailed fire and the waterfall is not advanced. Before
                    // that, the error is a load failure: bid result ("", 0, 3), the load
                    // statistic, then loadNext.
                    if (loadCallbackFired) {// 回调到达后代表是展示错误
                        showFailStat(error.getErrorCode() + StringDecryptor.decrypt("") + error.getErrorMsg());
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }

                    } else {
                        reportBidResult("", 0, 3);
                        loadFailStat(error.getErrorCode() + StringDecryptor.decrypt("") + error.getErrorMsg());
                        loadNext();
                    }
                }
            }
        };

        // Built with the application context, so loading does not need an Activity; the result
        // arrives through onADLoad or onError.
        rewardVideoAd = createRewardVideoAd(application, positionId, listener, s2sRequestId);
        rewardVideoAd.loadAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true, in line with the updateEcpm call made in the first onADLoad.
        return true;
    }
}
