/*
 * Loads one template feed ad through the KS SDK and places its view into the banner container
 * taken from params. loadAfterInit asks for a single ad, sized to the container width when that
 * width is known. On success the first ad is kept in feedAd, muted, and its callbacks are
 * forwarded to adListener. Its ECPM is also stored in yuan. doShow multiplies that price back by
 * 100 for setBidEcpm before adding the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * ks sdk
 * 返回模板视频信息流
 * 配置中ECPM字段为正整数(例如1.03元为103)
 *
 */
public class FeedAdSource extends KsAdLoader {

    /**
     * Null until a load returns a non-null first ad. Each successful load replaces it.
     */
    private KsFeedAd feedAd;

    public FeedAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdRequestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdRequestId);
    }

    @Override
    protected void doShow(Activity activity) {

        // The parent check stops the same feed view from being added twice. If the view is already
        // attached, doShow does nothing.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {
            if(params == null || params.getBannerContainer() == null){
                return;
            }

            // The price is in yuan and the bid is in the configured integer unit. For example,
            // 1.03 becomes (int)(103.0), which is 103. A null or non-positive price sets no bid.
            if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0){
                feedAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
            }

            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象内部的广告信息字段
        Class<?> fullClass = feedAd.getClass();
        Field mMediationManagerFieId = fullClass.getDeclaredField(StringDecryptor.decrypt(""));
        mMediationManagerFieId.setAccessible(true);
        // Returns a private field of the ad object, named by a decrypted string and cast to
        // AdInfo. A missing field throws to the caller.
        return  (AdInfo) mMediationManagerFieId.get(feedAd);
    }

    @Override
    protected void loadAfterInit() {
        KsScene.Builder sceneBuilder = createSceneBuilder();
        // Only one ad is requested, and only the first list element is ever used.
        sceneBuilder.adNum(1);

        if(params != null && params.getBannerContainer() != null){
            int width = params.getBannerContainer().getWidth();
            // A width of 0, for example when the container is not laid out yet, leaves the SDK's
            // default width.
            if (width != 0) {
                sceneBuilder.width(width);
            }
        }

        KsAdSDK.getLoadManager().loadConfigFeedAd(sceneBuilder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s);
                loadNext();

                loadFailStat(i + StringDecryptor.decrypt("") + s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // A null or empty list, or a null first element, is treated as a failure: the next
                // source is loaded and a failure stat is recorded.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);

                    feedAd.setVideoSoundEnable(false);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                            if(adListener !=null){
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                            if(adListener !=null){
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                            if(adListener !=null){
                                // A dislike click is reported to the listener as the ad closing.
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    });

                    // The SDK's integer ECPM is divided by 100 to get yuan, so 103 becomes 1.03. A
                    // value of zero or less leaves the price unchanged.
                    if(feedAd.getECPM() > 0){
                        setCurADSourceEcpmPrice(feedAd.getECPM()/100.0);
                    }

                    if(adListener !=null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();

                    loadFailStat(StringDecryptor.decrypt(""));
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
