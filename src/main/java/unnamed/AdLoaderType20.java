/*
 * Loads and shows one banner template ad through the TT ad SDK. requestAdAfterCountdown sizes the
 * slot from the banner container and adds a bid token when there is one. It then requests one ad,
 * keeps the first result in expressAd, attaches download and interaction listeners and starts
 * rendering. adListener.onAdLoaded fires only after rendering succeeds. doShow later adds the
 * rendered view to the container, and onDestroy releases the ad. Load errors, empty results and
 * render failures all call loadNext so the next source can be tried.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerImpl;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Banner模板广告加载器
 */
public class AdLoaderType20 extends BiddingAdLoader {

    /**
     * Set in onNativeExpressAdLoad, and read by doShow and getAdvertisersInformation; it is null
     * before a successful load and after onDestroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Requested template height in dp, passed unchanged to setExpressViewAcceptedSize; it is
     * protected, so subclasses can set it.
     */
    protected int expressHeight = 0;

    public AdLoaderType20(final Context context, final AdSource positionConfig, final PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener adListener, final AdWorkerParams adWorkerParams, String requestId) {
        super(context, positionConfig, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad and a banner container; the getParent() == null check keeps
        // the same view from being added to a container twice.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
            // When the user picks a dislike option, the ad view is detached from its container and
            // reported to the listener as closed.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (expressAd != null) {
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }


                @Override
                public void onShow() {

                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first; the SDK ad is then destroyed and nulled, so a later
        // doShow does nothing.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

    }

    @Override
    protected void requestAdAfterCountdown() {
        // 获取Banner广告容器宽度
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // Inner width in pixels excludes horizontal padding: a 1080px container with 24px
            // padding on each side gives 1032px, which px2dip turns into 516dp at density 2.
            width = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (width > 0) {
                width = PxUtils.px2dip(width);
            } else {
                width = 320;
            }

        }

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(width, expressHeight)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);
        // With a bid token the request is tied to the bidding result; without one a plain request
        // is made.
        if (!TextUtils.isEmpty(bidToken)) {
            adSlotBuilder.withBid(bidToken);
        }
        AdSlot adSlot = adSlotBuilder.build();
        //调用拉取广告方法
        createTTAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String s) {
                // The failure record joins the error code and message into one string.
                loadFailStat(code + StringDecryptor.decrypt("") + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result moves on to the next source without a failure record.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                expressAd = list.get(0);
                extractCsjRequestId(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new DownloadListenerImpl(AdLoaderType20.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    //渲染失败
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // 模版广告失败抛到外层去处理
                        loadNext();
                        // A render failure is treated like a load failure: loadNext has already
                        // run above, and onAdLoaded is never sent for this ad.
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            // Loaded is reported only here, after a successful render, so the view
                            // handed to doShow is already drawable.
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // Each impression resets the click and show-notification flags kept by the
                        // base loader.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    }

                });
                //调用render开始渲染广告
                expressAd.render();
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by reflection, then calls a no-argument
        // method declared on that value to get JSON; a missing field or method throws, and the
        // exception propagates to the caller.
        Class<?> aClass = expressAd.getClass();
        Field mAdInfo = aClass.getDeclaredField(StringDecryptor.decrypt(""));
        mAdInfo.setAccessible(true);
        Object o = mAdInfo.get(expressAd);
        Class<?> aClass1 = o.getClass();
        Method toJson = aClass1.getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) toJson.invoke(o);
    }

    @Override
    protected String getBidRequestParams() {
        // The bidding token comes from the SDK's ad manager, built for the slot that buildAdSlot
        // returns.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }
}
