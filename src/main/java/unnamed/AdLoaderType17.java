/*
 * Loads one draw-feed express ad from TTAdSdk, sized to the banner container, then renders it and
 * attaches its view to that container when shown. requestAdAfterCountdown builds the AdSlot and
 * adds the bid token if there is one. On load it wires click, show and render callbacks to
 * adListener and starts rendering. Load and render failures log, record a fail stat and call
 * loadNext. expressAd holds the loaded ad that doShow, getAdvertisersInformation and destroy
 * share. It stays null until a load succeeds and becomes null again after destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerImpl;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class AdLoaderType17 extends BiddingAdLoader {

    /**
     * Set only by a successful load callback. Read by doShow, getAdvertisersInformation and
     * destroy.
     */
    TTNativeExpressAd expressAd;

    public AdLoaderType17(Context context, AdSource response,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams,
                          String posId) {
        super(context, response, positionConfigItem, adListener, adWorkerParams, posId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check keeps the view from being added twice, because addView throws
        // IllegalStateException for a child that already has a parent.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null &&
                params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks two superclass levels up from the concrete ad class, reads a declared field there
        // by reflection and invokes a no-arg method on its value. A missing field or method, or a
        // null expressAd, throws to the caller.
        Class<?> ttDrawFeedObjClazz =  expressAd.getClass().getSuperclass().getSuperclass();
        Field field = ttDrawFeedObjClazz.getDeclaredField(com.obraren.app.StringDecryptor.decrypt(""));
        field.setAccessible(true);
        Object mTTFeedAd = field.get(expressAd);
        Method method =
                mTTFeedAd.getClass().getDeclaredMethod(com.obraren.app.StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(mTTFeedAd);
    }

    @Override
    protected void requestAdAfterCountdown() {
        // Defaults to the app screen size. A container that has not been laid out yet reports 0×0,
        // so the screen size is kept unless both container sides are positive.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            if (viewGroup != null) {
                int viewGroupWidth = viewGroup.getWidth();
                int viewGroupHeight = viewGroup.getHeight();

                if (viewGroupWidth > 0 && viewGroupHeight > 0) {
                    screenWidth = viewGroupWidth;
                    screenHeight = viewGroupHeight;
                }
            }
        }
        // Express size is given in dp via px2dip, while image size stays in raw pixels. Only one
        // ad is requested.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(screenWidth), PxUtils.px2dip(screenHeight))
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(1);
        // Without a non-empty token, the request goes out as a plain request with no bid.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        TTAdNative ttAdNative = createTTAdNative();
        ttAdNative.loadExpressDrawFeedAd(builder.build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtils.loge(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt("") + code + com.obraren.app.StringDecryptor.decrypt("") + message);
                        loadFailStat(code + com.obraren.app.StringDecryptor.decrypt("") + message);
                        loadNext();

                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty result moves to the next source without recording a fail stat.
                        if (list == null || list.size() == 0) {
                            loadNext();
                            return;
                        }
                        // Only the first ad is used, matching setAdCount(1).
                        expressAd = list.get(0);
                        extractCsjRequestId(expressAd.getMediaExtraInfo());
                        expressAd.setCanInterruptVideoPlay(true);
                        expressAd.setDownloadListener(new DownloadListenerImpl(AdLoaderType17.this));
                        expressAd.setExpressInteractionListener(
                                new TTNativeExpressAd.ExpressAdInteractionListener() {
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

                                    // Here loadNext runs before loadFailStat, the reverse of the
                                    // order in onError.
                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {
                                        LogUtils.loge(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt("") + msg);
                                        loadNext();
                                        loadFailStat(code + com.obraren.app.StringDecryptor.decrypt("") + msg);
                                    }

                                    @Override
                                    public void onRenderSuccess(View view, float width, float height) {
                                        if (adListener != null) {
                                            adListener.onAdLoaded();
                                        }
                                    }
                                });

                        // Rendering leads to onRenderSuccess or onRenderFail on the listener set
                        // above.
                        expressAd.render();
                    }
                });
    }

    @Override
    protected String getBidRequestParams() {
        // Builds the token from the inherited buildAdSlot() with the flag true and the value 9.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }
}
