/*
 * Loads and shows a splash ad through MBSplashHandler. requestAdAfterCountdown needs an activity.
 * Without one it logs, moves to the next source and records the failure. With one it builds the
 * handler, attaches load and show listeners, and preloads, using the bidding token when there is
 * one. doShow later shows the ad into the banner container, choosing the token overload by the
 * same test. Activity lifecycle calls are forwarded to the handler, and both destroy paths release
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MbSplashLoader extends MobvistaBidLoader {

    /**
     * Created only in requestAdAfterCountdown after the activity check. doShow relies on it, so a
     * show must follow a request that got that far.
     */
    private MBSplashHandler splashHandler;

    public MbSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sdkType) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, sdkType);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (params != null && params.getBannerContainer() != null) {
            // 注册activity
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            // Uses the same biddingToken test as the preload at the end of
            // requestAdAfterCountdown, so the show call matches how the ad was loaded.
            if (TextUtils.isEmpty(biddingToken)) {
                splashHandler.show(params.getBannerContainer());
            } else {
                splashHandler.show(params.getBannerContainer(), biddingToken);
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public boolean isSupportCache() {
        // Caching and preloading are reported as supported only when an activity exists, because
        // the handler cannot be built without one.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashHandler != null) {
            splashHandler.onPause();
        } }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashHandler != null) {
            splashHandler.onResume();
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        // Building the handler requires an activity. Without one the request fails at once: the
        // chain moves on and the failure message is recorded.
        if (activity == null) {
            String msg = StringDecryptor.decrypt("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);

            // 调试模式下toast提示
            if (SceneAdSdk.isDebug()) {
                // Debug builds also show a toast that includes sceneAdId, so the failing slot can
                // be identified on the device.
                Toast.makeText(context, StringDecryptor.decrypt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }

            return;
        }
        // Both placement ids, portionId and portionId2, are passed into the handler built for this
        // activity.
        splashHandler = new MBSplashHandler(activity, portionId, portionId2, false,5);
        // 设置加载超时时间
        splashHandler.setLoadTimeOut(8);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {

            // Success only reports that the ad is loaded; display waits until doShow.
            public void onLoadSuccessed(MBridgeIds ids, int arg1) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds ids, String arg1, int arg2) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                loadNext();
                loadFailStat(arg2 + StringDecryptor.decrypt("") + arg1);
            }

            public void isSupportZoomOut(MBridgeIds ids, boolean arg1) {
            }
        });
        splashHandler.setSplashShowListener(new MBSplashShowListener() {

            @Override
            public void onShowFailed(MBridgeIds ids, String arg1) {
                // The callback supplies only a message, so -1 is passed as the failure code.
                notifyAdShowFailed(-1, arg1);
            }

            @Override
            public void onShowSuccessed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                onPreloadSkipped();
            }

            @Override
            public void onDismiss(MBridgeIds ids, int arg1) {
                // The dismiss callback's int argument is only logged; listeners get a plain
                // onAdClosed.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + arg1);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdTick(MBridgeIds ids, long arg1) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + arg1);
            }

            @Override
            public void onAdClicked(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            public void onZoomOutPlayFinish(MBridgeIds ids) {
            }

            public void onZoomOutPlayStart(MBridgeIds ids) {
            }
        });

        // Preloads by token when bidding produced one, and plainly otherwise. Results arrive
        // through the load listener set above.
        if (TextUtils.isEmpty(biddingToken)) {
            splashHandler.preLoad();
        } else {
            splashHandler.preLoadByToken(biddingToken);
        }
    }
}
