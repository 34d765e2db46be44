/*
 * Loads and shows a rewarded video through the ad SDK's RewardVideoLoader and relays its callbacks
 * to the shared IAdListener. loadAfterInit builds the loader with an anonymous listener and starts
 * the load. onAdReady keeps the ad, records its price and reports it as loaded, and doShow then
 * plays it. The showing flag decides whether a later onAdError counts as a display failure or as a
 * load failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class RewardVideoAdWorker extends MeishuAdWorker {

    private RewardVideoLoader rewardVideoLoader;
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String reserveId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, reserveId);
    }


    // 是否已开始展示，用于区分展示失败与加载失败
    private boolean showing = false;

    @Override
    public void doShow(Activity activity) {
        // If no ad is ready yet, because nothing has loaded or loading is still under way, the
        // show fails at once with code -1.
        if (rewardVideoAd != null) {
            showing = true;
            rewardVideoAd.showAd();
        } else {
            notifyShowFailed(-1, StringDecryptor.decrypt(""));
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // When canLoad returns false, no loader is created and no callback will ever fire for this
        // attempt.
        if (!canLoad()) {
            return;
        }
        rewardVideoLoader = new RewardVideoLoader(context, positionId, new RewardVideoAdListener() {
            @Override
            public void onAdReady(RewardVideoAd ad) {
                rewardVideoAd = ad;
                // Clicks arrive through a separate interaction listener on the ad object, not
                // through the loader's listener.
                rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                // An empty eCPM from the loader is replaced with a fallback string before parsing.
                // Only a positive price is stored, divided by 100; for example, "250" becomes 2.5.
                Double aDouble = Double.valueOf(TextUtils.isEmpty(rewardVideoLoader.eCPM()) ? StringDecryptor.decrypt("") : rewardVideoLoader.eCPM());
                if (aDouble > 0) {
                    setCurADSourceEcpmPrice(aDouble / 100);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(RewardVideoAd ad) {

            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                // On a load failure, loadNext runs before the failure statistics are sent. The
                // report uses the code and message that onAdPlatformError last stored.
                if (showing) {
                    notifyShowFailed(-1, StringDecryptor.decrypt(""));
                } else {
                    loadNext();
                    loadFailStat(errorCode, String.format(StringDecryptor.decrypt(""), errorCode, errorMessage));
                }
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // A render failure is reported as a show failure with the SDK's own code and
                // message, whatever the showing flag holds.
                notifyShowFailed(i, s);
            }

            @Override
            public void onReward() {
                // A completed reward fires onRewardFinish and then onStimulateSuccess, in that
                // order.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onStimulateSuccess();
                }
            }
                @Override
            public void onVideoCached() {

            }
        } );
        rewardVideoLoader.loadAd();

    }



    @Override
    public void destroy() {
        // The parent's cleanup runs first. The loader is then released only if a load was actually
        // started.
        super.destroy();
        if (rewardVideoLoader != null) {
            rewardVideoLoader.destroy();
        }
    }
}
