/*
 * Loads and shows a template (express) banner through TTAdNative in two phases.
 * requestAdAfterCountdown sizes the request from the banner container's inner width, attaches a
 * bid token if one is present, loads a single ad and renders it. The render callback stores the
 * view and its size in pixels, then reports onAdLoaded. doShow later places that stored view in a
 * centered FrameLayout inside the same container and binds the dislike callback, so a close
 * removes the view. expressAd and adView carry state between the two phases, and destroy releases
 * the ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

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

/*
 CSJ 模板Banner广告
  */
public class AdLoaderType16 extends BiddingAdLoader {

    /**
     * The one ad taken from the load result. It is set in onNativeExpressAdLoad, read by doShow
     * and getAdvertisersInformation, and cleared in destroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * 渲染后的广告视图
     */
    private View adView;
    /**
     * Rendered size converted from dp to px in onRenderSuccess. Both values stay 0 until a render
     * succeeds; in that case doShow adds the view without an explicit size.
     */
    private int expressWidth;
    private int expressHeight;

    public AdLoaderType16(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sdkType) {
        super(context, sourceBean, positionConfigItem, adListener, params, sdkType);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. Then the native ad is destroyed and its reference dropped, so
        // later calls such as getAdvertisersInformation see null.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The dislike callback needs an activity, so without one showing stops after logging.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
            return;
        }
        if (expressAd != null) {
            // The dislike dialog is bound to the showing activity, which is only known at show
            // time, not at load time.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Picking a dislike option detaches the ad view from whatever parent holds it,
                    // then reports the ad as closed.
                    if (expressAd != null) {
                        // 移除父控件
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    // 点关闭
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // A view that already has a parent is skipped, because ViewGroup.addView throws
        // IllegalStateException for a child that is still attached elsewhere.
        if (adView != null && adView.getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                // The wrapper spans the container's width with wrap-content height, giving the ad
                // a box in which it can be centered.
                FrameLayout adContainerWrapper = new FrameLayout(activity);
                LayoutParams containerWrapperParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                containerWrapperParams.gravity = Gravity.CENTER;
                bannerContainer.addView(adContainerWrapper, containerWrapperParams);
                // 有渲染宽高时按该宽高添加
                if (expressWidth > 0 && expressHeight > 0) {
                    LayoutParams p = new LayoutParams(expressWidth, expressHeight);
                    p.gravity = Gravity.CENTER;
                    adContainerWrapper.addView(adView, p);
                } else {
                    adContainerWrapper.addView(adView);
                }
            }
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Returns null before any load has produced an ad. Otherwise reflection reads a private
        // field of the ad object and calls a no-argument method on that field's value, casting the
        // result to JSONObject. A missing field or method, or a wrong return type, surfaces as the
        // declared Throwable.
        if (expressAd == null) return null;
        Field declaredField = expressAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(expressAd);
        Method infoMethod = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) infoMethod.invoke(fieldValue);
    }

    @Override
    protected void requestAdAfterCountdown() {
        // 320 dp is the fallback width when no container is given or it has not been laid out yet;
        // getWidth() is 0 before layout.
        int imgWidth = 320;
        // 横幅为广告控件的宽度
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // Usable width leaves out horizontal padding. For example, a 1080 px container with 24
            // px padding on each side gives 1032 px, which px2dip converts to dp for the request.
            int adWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (adWidth > 0) {
                imgWidth = PxUtils.px2dip(adWidth);
            }
        }
        // An accepted height of 0 leaves the height to the template. Only one ad is requested, and
        // later code uses only the first.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(imgWidth, 0) // 期望模版广告view的size,单位dp
                .setImageAcceptedSize(640,320);

        // With a bid token the request is tied to that bid; without one it is an ordinary request.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // 创建TTAdNative对象
        TTAdNative mTTAdNative = createTTAdNative();
        // 请求广告，调用banner联盟广告信息
        mTTAdNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error records the code and message, then loadNext passes control to the
                // next source.
                loadFailStat(code + StringDecryptor.decrypt("") + message);
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result also moves on to the next source, but records no failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                // Takes the first ad only, which matches setAdCount(1).
                expressAd = ads.get(0);
                extractCsjRequestId(expressAd.getMediaExtraInfo());
                // Listeners are attached before render() is called below, so the render callbacks
                // have a handler when they arrive.
                expressAd.setDownloadListener(new DownloadListenerImpl(AdLoaderType16.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + msg);
                        loadFailStat(code + StringDecryptor.decrypt("") + msg);
                        loadNext();
                    }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adView = view;
                        expressWidth = PxUtils.dip2px(width);
                        expressHeight = PxUtils.dip2px(height);
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // 渲染广告
                expressAd.render();
            }
        });
    }

    @Override
    protected String getBidRequestParams() {
        // Bidding payload built by the SDK's ad manager from the slot that buildAdSlot returns.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
    }
}
