/*
 * Loads a single native feed ad through the Mintegral (mbridge) SDK and shows it on request.
 * requestAdAfterCountdown builds the load properties, then uses a bid handler when the base class
 * holds an s2sRequestId and a plain handler otherwise; both share one listener. On load, the first
 * campaign is wrapped with its handler in MintegralNativeAdData, which doShow later renders
 * against the given activity. Load errors and empty results record a failure stat and pass to the
 * next source. destroy releases whichever handler was created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.MintegralNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MintegralNativeLoader extends MobvistaBidLoader {


    /**
     * Only one of the two handlers is created for a request; the other stays null.
     */
    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidNativeHandler;

    public MintegralNativeLoader(Context context, AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams reqParams, String sceneAdConfigId) {
        super(context, adSource, positionConfigItem, adListener, reqParams, sceneAdConfigId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases whichever handler this load created; the other is null and skipped.
        if(nativeHandler != null) {
            nativeHandler.release();
        }
        if(bidNativeHandler != null) {
            bidNativeHandler.bidRelease();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing until an ad has loaded. The activity goes to the SDK as a weak reference
        // and to the ad data before rendering.
        if(nativeAdData != null) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));

            ((MintegralNativeAdData)nativeAdData).setActivity(activity);
            renderNativeView();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void requestAdAfterCountdown() {
        // Built from the fields portionId and portionId2. Width comes from the banner container,
        // or the screen width when there is no container or it is not laid out yet (width 0).
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(portionId, portionId2);

        properties.put(com.obraren.app.StringDecryptor.decrypt(""), 1);
        int width = 0;
        if (params != null && params.getBannerContainer() != null){
            width = params.getBannerContainer().getWidth();
        }
        if (width == 0) {
            width = ScreenUtils.getScreenWidth();
        }
        properties.put(com.obraren.app.StringDecryptor.decrypt(""), width);
        properties.put(com.obraren.app.StringDecryptor.decrypt(""), Boolean.TRUE);

        NativeListener.NativeAdListener nativeListener = new NativeListener.NativeAdListener() {

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frames) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdLoadError(String s) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt("") + s);
                // A load error is counted as a failure and hands over to the next source.
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                // Only the first campaign is used; a null or empty list is treated as a load
                // failure.
                if(list != null && list.size() > 0){
                    Campaign campaign = list.get(0);
                    // A non-null plain handler means the plain path ran; otherwise the bid handler
                    // owns the campaign.
                    if(nativeHandler != null) {
                        nativeAdData = new MintegralNativeAdData(MintegralNativeLoader.this.params.getBannerContainer(),campaign, nativeHandler, adListener);
                    } else {
                        nativeAdData = new MintegralNativeAdData(MintegralNativeLoader.this.params.getBannerContainer(),campaign, bidNativeHandler, adListener);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat(com.obraren.app.StringDecryptor.decrypt(""));
                    loadNext();
                }
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // An impression reports the ad as shown and then calls onPreloadSkipped.
                onPreloadSkipped();
            }
        };

        // An empty s2sRequestId selects the plain load; otherwise the bid handler loads with that
        // id.
        if(TextUtils.isEmpty(s2sRequestId)){
            nativeHandler = new MBNativeHandler(properties, context);
            nativeHandler.setAdListener(nativeListener);
            nativeHandler.load();
        } else {
            bidNativeHandler = new MBBidNativeHandler(properties, context);
            bidNativeHandler.setAdListener(nativeListener);
            bidNativeHandler.bidLoad(s2sRequestId);
        }
    }
}
