/*
 * Loads and shows a banner ad through the Meishu SDK. loadAfterInit builds a BannerAdLoader whose
 * listener keeps the ready ad, turns its eCPM into the ad source price and notifies adListener.
 * doShow later adds the ad view to the banner container taken from params. Platform errors store a
 * code and message in fields that the following onAdError reads for the failure stat, so those two
 * callbacks are relied on in that order. destroy releases the loader after the base class cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class BannerAdWorker extends MeishuAdWorker {

    private BannerAdLoader bannerLoader;

    private IBannerAd bannerAd;

    public BannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, workerParams, positionId);
    }

    @Override
    public void loadAfterInit() {

        // Returns without any callback when loading is not allowed, so adListener hears nothing in
        // that case.
        if (!canLoad()) {
            return;
        }

        BannerAdListener bannerListener = new BannerAdListener() {

            @Override
            public void onAdReady(IBannerAd ad) {
                // Kept for doShow; if onAdReady never arrives, doShow reports a show failure
                // instead of adding a view.
                bannerAd = ad;
                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // 获取ecpm，单位为分
                Double ecpm = Double.valueOf(TextUtils.isEmpty(bannerLoader.eCPM()) ? StringDecryptor.decrypt("") : bannerLoader.eCPM());
                // The loader reports eCPM in fen, so dividing by 100 gives yuan; for example "250"
                // becomes 2.5. A zero or negative value leaves the price unset.
                if (ecpm > 0) {
                    setCurADSourceEcpmPrice(ecpm / 100);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Load success is handled in onAdReady; this callback does nothing.
            @Override
            public void onAdLoaded(IBannerAd ad) {
            }

            @Override
            public void onAdRenderFail(String message, int code) {
                // A render failure is reported as a show failure, not a load failure, so loadNext
                // is not triggered here.
                notifyShowFailed(code, message);
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdError() {
                // errorCode and errorMessage hold whatever the latest onAdPlatformError stored;
                // without a preceding platform error, they keep their earlier values.
                loadNext();
                loadFailStat(errorCode,
                        String.format(StringDecryptor.decrypt(""),
                                errorCode, errorMessage));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only records the error; reporting happens in onAdError.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };

        // The loader is kept in a field because onAdReady reads its eCPM and destroy releases it.
        bannerLoader = new BannerAdLoader(hostActivity, positionId, bannerListener);
        // 加载
        bannerLoader.loadAd();
    }

    @Override
    public void doShow(Activity activity) {
        // The ad, params and container must all exist; otherwise a show failure with code -1 is
        // reported and nothing is added.
        if (bannerAd == null || params == null || params.getBannerContainer() == null) {
            // 广告或容器为空，回调展示失败
            notifyShowFailed(-1, StringDecryptor.decrypt(""));
            return;
        }
        // The ad is sized to the container's measured size, which is 0 by 0 if the container has
        // not been laid out yet.
        ViewGroup container = params.getBannerContainer();
        // 显示关闭按钮
        bannerAd.setCloseButtonVisible(true);
        // 设置宽高
        bannerAd.setWidthAndHeight(container.getMeasuredWidth(), container.getMeasuredHeight());
        // 添加广告视图
        container.addView(bannerAd.getAdView());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK loader is released if a load was ever started.
        super.destroy();
        if(bannerLoader != null){
            bannerLoader.destroy();
        }
    }
}
