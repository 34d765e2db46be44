/*
 * Loads and shows an MBridge interstitial. requestAdAfterCountdown creates a new
 * MBInterstitialHandler from two ids, maps its load, show, close and click events onto adListener,
 * and preloads. doShow hands the activity to the SDK and shows the handler. A failed load records
 * a fail stat and calls loadNext. A failed show is reported through notifyAdShowFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class InterstitialAdWorker2 extends MobvistaBidLoader {

    /**
     * Null until the first request, then replaced by each new request.
     */
    private MBInterstitialHandler interstitialHandler;

    public InterstitialAdWorker2(Context context, AdSource response, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(context, response, positionConfigItem, adListener, adWorkerParams, posId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialHandler != null) {
            // Gives the SDK the showing activity through a WeakReference, so the SDK does not keep
            // the activity alive.
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            interstitialHandler.show();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void requestAdAfterCountdown() {
        HashMap<String, Object> properties = new HashMap<>();
        // portionId and portionId2 come from the parent loader and fill the placement id and a
        // second id key.
        properties.put(MBridgeConstans.PLACEMENT_ID, portionId);
        properties.put(com.obraren.app.StringDecryptor.decrypt(""), portionId2);

        interstitialHandler = new MBInterstitialHandler(application, properties);

        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialLoadFail(MBridgeIds mBridgeIds, String errorMessage) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt("") + errorMessage);
                // Moves on to the next source first, then records the SDK error message as the
                // fail reason.
                loadNext();
                loadFailStat(errorMessage);

            }

            /**
             * This method will be called when the interstitial ad is display successfully
             * 插屏广告展示成功会调用
             */
            @Override
            public void onInterstitialShowSuccess(MBridgeIds mBridgeIds) {
            LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * This method will be called when the interstitial ad display fail
             * 插屏广告展示失败会调用
             */
            @Override
            public void onInterstitialShowFail(MBridgeIds mBridgeIds, String s) {
                // The SDK gives no error code here, so -1 is passed with its message.
                notifyAdShowFailed(-1, s);
            }

            /**
             * This method will be called when the interstitial ad is closed
             * 插屏广告关闭会调用
             */
            @Override
            public void onInterstitialClosed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            /**
             * This method will be called when a user clicks the interstitial ad
             * 插屏广告点击时会调用
             */
            @Override
            public void onInterstitialAdClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

        });
        // Starts loading. The outcome arrives through onInterstitialLoadSuccess or
        // onInterstitialLoadFail.
        interstitialHandler.preload();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }

}
