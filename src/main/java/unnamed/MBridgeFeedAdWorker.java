/*
 * Loads and shows a native advanced feed ad inside the banner container from the worker params.
 * requestAdAfterCountdown builds and loads the handler. The handler's listener turns SDK events
 * into adListener calls, or falls through to the next source on failure. doShow attaches the
 * loaded view, and destroy detaches and releases it. doShow depends on an earlier load having
 * created the handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MBridgeFeedAdWorker extends MobvistaBidLoader {

    private MBNativeAdvancedHandler nativeHandler;

    public MBridgeFeedAdWorker(Context context, AdSource adPositionItemData, PositionConfigBean.PositionConfigItem adPositionParamsItemsBean, IAdListener adListener, AdWorkerParams adWorkerParams, String sourcePositionId) {
        super(context, adPositionItemData, adPositionParamsItemsBean, adListener, adWorkerParams, sourcePositionId);
    }


    /**
     * Prefixes the reason, records it as a failure stat and notifies the listener. An IAdListener2
     * also receives an ErrorInfo with code -1.
     */
    private void handleShowFail(String text) {
        text = StringDecryptor.decrypt("") + text;
        LogUtils.logi(null, StringDecryptor.decrypt("") + text);
        loadFailStat(text);

        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, text));
        } else {
            adListener.onAdShowFailed();
        }

    }


    @Override
    public void destroy() {
        super.destroy();
        if (nativeHandler != null) {
            // Detaches the ad view from whatever container holds it before the handler is
            // released. A failed removal is printed, and release still runs.
            if (nativeHandler.getAdViewGroup() != null && nativeHandler.getAdViewGroup().getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                try {
                    viewGroup.removeView(nativeHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            nativeHandler.release();
            // Nulling the handler makes a later doShow report a show failure instead of using a
            // released handler.
            nativeHandler = null;
        }
    }


    @Override
    protected void doShow(Activity activity) {
        if (nativeHandler == null) {
            // A missing handler means no load was started or the worker was already destroyed.
            handleShowFail(StringDecryptor.decrypt(""));
            return;
        }
        boolean showRet = false;
        if (nativeHandler != null && nativeHandler.isReady()) {
            ViewGroup viewGroup = nativeHandler.getAdViewGroup();
            // The view is attached only when a container exists and the view has no parent, so a
            // second doShow with the same view fails instead of re-adding it.
            if (params.getBannerContainer() != null && viewGroup.getParent() == null) {
                showRet = true;
                // Hands the showing activity to the SDK only through a WeakReference.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

                params.getBannerContainer().addView(viewGroup);
                nativeHandler.onResume();
            }
        }
        if (!showRet) {
            if (adListener != null) {
                handleShowFail(StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }


    @Override
    protected void requestAdAfterCountdown() {

        // Without an activity the native handler cannot be built, so the failure is recorded and
        // the next ad source is tried.
        if (this.activity == null) {
            String errorMsg = StringDecryptor.decrypt("");
            LogUtils.loge(AD_LOG_TAG, errorMsg);
            loadFailStat(errorMsg);
            loadNext();
            return;
        }

        int widthPixels = 0;
        if (params != null && params.getBannerContainer() != null) {
            widthPixels = params.getBannerContainer().getWidth();
        }
        // A container that is missing or not yet laid out gives width 0, so the screen width is
        // used instead.
        if (widthPixels == 0) {
            widthPixels = ScreenUtils.getScreenWidth();
        }
        // Height keeps a 1.28:1 aspect ratio. For example, a width of 1080 px gives 1080 / 1.28 =
        // 843.75, which is truncated to 843 px.
        int heightPixels = (int) (widthPixels / 1.28f);
        nativeHandler = new MBNativeAdvancedHandler(this.activity, portionId, portionId2);

        nativeHandler.setNativeViewSize(widthPixels, heightPixels);
        //设置关闭按钮状态
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        //设置媒体的静音状态
        nativeHandler.setPlayMuteState(1);

        //设置native的视频自动循环播放
        nativeHandler.autoLoopPlay(3);
        nativeHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void showFullScreen(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void closeFullScreen(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onLoadSuccessed(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Load success only signals onAdLoaded; the view is attached later by doShow.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onLoadFailed(MBridgeIds campaignUnitId, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + errorMsg);
                // A load failure is recorded and control passes to the next ad source, the same
                // path taken when the activity is missing.
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onLogImpression(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onClick(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onClose(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });


        // The listener is set before load is called, so it is in place for every event the load
        // produces.
        nativeHandler.load();
    }

    /**
     * This source opts out of eCPM calculation.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }
}
