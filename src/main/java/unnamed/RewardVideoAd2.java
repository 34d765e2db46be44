/*
 * Loads and shows a reward video ad through KsAdSDK. loadAfterInit requests ads, keeps the first
 * one, and stores its eCPM divided by 100 as the source price. On any load failure it moves to the
 * next source through loadNext. doShow attaches a listener that forwards the SDK's playback and
 * reward callbacks to IAdListener, passes the stored price back as the bid eCPM, and plays the ad
 * in portrait. getAdvertisersInformation reads the ad's info object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class RewardVideoAd2 extends KsAdLoader {

    private KsRewardVideoAd rewardAd;

    public RewardVideoAd2(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String AD_LOG_TAG) {
        super(context, sourceConfig, positionConfigItem, adListener, params, AD_LOG_TAG);
    }

    @Override
    protected void doShow(Activity activity) {
        // If no ad is loaded, the ad is not enabled or there is no activity, nothing is shown and
        // the listener is not told.
        if (rewardAd == null || !rewardAd.isAdEnable() || activity == null) {
            return;
        }

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            /**
             * 激励视频广告close
             */
            @Override
            public void onPageDismiss() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // On dismissal the reward-finish callback is sent before the close callback, so
                // listeners see the reward end first.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            /**
             * 该方法回调时判定此次激励视频获得了奖励
             */
            @Override
            public void onRewardVerify() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            /**
             * 激励视频广告播放结束
             */
            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 激励视频广告播放出错
             */
            @Override
            public void onVideoPlayError(int i, int i1) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + i
                        + StringDecryptor.decrypt("") + i1);
                // The failure stat receives both SDK error codes joined by a separator, matching
                // the log line above.
                showFailStat(i + StringDecryptor.decrypt("") + i1);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            /**
             * 激励视频广告播放开始
             */
            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 激励视频广告被点击
             */
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRewardStepVerify(int i, int i1) {

            }

            /**
             * 激励视频广告跳过
             */
            @Override
            public void onVideoSkipToEnd(long l) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        });

        // The price was stored as SDK eCPM divided by 100, so multiplying by 100 gets the SDK's
        // value back: 1250 becomes 12.5, then 1250 again. The int cast drops any fraction.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            rewardAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
        }

        rewardAd.showRewardVideoAd(activity, config);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The field is looked up on the ad's runtime class. This throws if no ad has loaded or if
        // the class lacks the field, which the Throwable in the signature allows.
        Field adInfoField = rewardAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(rewardAd);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + i
                        + StringDecryptor.decrypt("") + s);
                // The next source is asked to load before the failure is recorded.
                loadNext();
                loadFailStat(i + StringDecryptor.decrypt("") + s);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // A null or empty list, or a null first element, is handled the same way as a load
                // error.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }
                rewardAd = list.get(0);
                // An eCPM of 0 or less leaves the price unset, so doShow then skips setBidEcpm.
                if (rewardAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(rewardAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
