/*
 * Loads a splash ad through TTAdSdk as a bidding-capable loader. When the position uses the icon
 * option, it also wires up the click-eye behavior, which shrinks the splash into a small window.
 * requestAdAfterCountdown builds the ad slot and requests the splash with a 5000 ms timeout. On
 * load it stores the ad, binds click-eye handling and forwards click, show, skip and time-over
 * events to the listener. doShow later adds the stored splash view to the banner container, and
 * ClickEyeListener works with the shared ClickEyeManager to carry the small-window view through
 * the SDK's animation callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerImpl;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashAdLoader extends BiddingAdLoader {

    private TTSplashAd splashAd;
    /**
     * Set only when click-eye is bound; the click handler reads it to remove the small window.
     */
    private ClickEyeListener clickEyeListener;
    /**
     * Copied from the position item in the constructor. It decides which ad slot
     * requestAdAfterCountdown builds and whether click-eye is bound after load.
     */
    private boolean useIcon;
    private ClickEyeManager clickEyeManager;

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
            IAdListener adListener, AdWorkerParams adWorkerParams,
            String posId) {
        super(context, adSource, item, adListener, adWorkerParams, posId);
        // The item is dereferenced here, so a null item fails at construction.
        useIcon = item.isUseIcon();
    }

    /**
     * Acts only for icon positions. It logs whether the platform supports click-eye, and in debug
     * builds also shows a toast when support is missing.
     */
    private void showUnsupportedToast() {
        if (useIcon) {
            boolean supportClickEye = TTSplashUtil.isSupportSplashClickEye();
            String tips = StringDecryptor.decrypt("") + supportClickEye;
            LogUtils.logw(null, tips);
            if (SceneAdSdk.isDebug() && !supportClickEye) {
                Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected Object getAdInstance() {
        return splashAd;
    }

    /**
     * 通过反射读取广告对象内部的广告主信息
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Field declaredField = splashAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(splashAd);
        Method declaredMethod = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) declaredMethod.invoke(fieldValue);
    }

    /**
     * Needs an Activity context because the click-eye window goes over the activity's decor view.
     * With any other context it only logs an error and leaves clickEyeListener null.
     */
    private void bindClickEye(TTSplashAd ad, View ttSplashView) {
        if (ad == null || ttSplashView == null) {
            return;
        }
        if (context instanceof Activity) {

            Activity activity = (Activity) context;
            clickEyeListener = new ClickEyeListener(activity, ad, params.getBannerContainer(),
                    params.isShouldShowTTSplashAnim());
            ad.setSplashClickEyeListener(clickEyeListener);
            // ClickEyeManager is a shared singleton, so this loader and its listener act on the
            // same showing state.
            clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.show(ad, ttSplashView, activity.getWindow().getDecorView());
        } else {
            LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        AdSlot adSlot;
        // Icon positions build the slot by hand with a default accepted size of 1080x1920. If the
        // banner container exists, its measured size replaces the default. If the container exists
        // but is not laid out yet (width or height is 0), the app screen size is used instead. A
        // null container keeps 1080x1920.
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup group = params.getBannerContainer();
            if (group != null) {
                int width = group.getWidth();
                int height = group.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // A non-empty bid token from the bidding step is attached to the hand-built slot;
            // non-icon positions use buildAdSlot instead.
            if (!TextUtils.isEmpty(bidToken)) {
                builder.withBid(bidToken);
            }
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }

        // The last argument is a 5000 ms load timeout; if no result arrives in that time,
        // onTimeout runs.
        createTTAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // Like the timeout branch, this calls loadNext before recording the failure, so
                // the next source in the chain gets its turn. The stat joins the error code and
                // message with a decrypted separator.
                loadNext();
                loadFailStat(i + StringDecryptor.decrypt("") + s);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // The ad is stored first because getAdInstance, doShow and
                // getAdvertisersInformation all read this field.
                splashAd = ad;
                // Passes the ad's media extra info to the inherited extractCsjRequestId.
                extractCsjRequestId(splashAd.getMediaExtraInfo());
                if (useIcon) {
                    LogUtils.logw(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    bindClickEye(splashAd, splashAd.getSplashView());
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The listener is told the ad loaded before the download and interaction listeners
                // are attached.
                splashAd.setDownloadListener(new DownloadListenerImpl(SplashAdLoader.this));
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        // A click detaches any small click-eye window from its parent and clears
                        // the reference, so later callbacks do not act on a detached view.
                        if (clickEyeListener != null) {
                            if (clickEyeListener.clickEyeView != null) {
                                TTSplashUtil.removeFromParent(clickEyeListener.clickEyeView);
                                clickEyeListener.clickEyeView = null;
                            }
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip reports the ad as closed, while time-over reports video finish;
                        // both first run the click-eye support check.
                        showUnsupportedToast();
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        showUnsupportedToast();
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                loadNext();
                loadFailStat(StringDecryptor.decrypt(""));
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }
        }, 5000);
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only if it has no parent yet. A repeated doShow, or a view already
        // attached elsewhere, therefore never reaches addView, which Android rejects for a view
        // that already has a parent.
        if (splashAd != null && splashAd.getSplashView().getParent() == null && params != null
                && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(splashAd.getSplashView());
        }
    }

    @Override
    protected String getBidRequestParams() {
        // The bidding token is built from the regular buildAdSlot, not the icon slot, with the
        // arguments true and 3.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    /**
     * Receives the SDK's click-eye callbacks for one splash ad, and builds the small floating view
     * when the animation starts.
     */
    public static class ClickEyeListener implements ISplashClickEyeListener {

        /**
         * A soft reference, so this listener does not by itself keep the Activity alive;
         * showClickEye stops if it has been cleared.
         */
        private SoftReference<Activity> activityRef;
        private TTSplashAd splashAd;
        private View container;
        private boolean shouldShowAnim;
        private View clickEyeView;

        public ClickEyeListener(Activity activity, TTSplashAd ttSplashAd, View container, boolean showAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = ttSplashAd;
            this.container = container;
            this.shouldShowAnim = showAnim;
        }

        /**
         * Records the platform's support flag on the shared manager and always returns false to
         * the SDK.
         */
        @Override
        public boolean isSupportSplashClickEye(boolean b) {
            ClickEyeManager manager = ClickEyeManager.getInstance();
            manager.setClickEyeEnabled(b);
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            if (shouldShowAnim) {
                showClickEye();
            }
        }

        /**
         * Removes the small view only when the animation was requested and the manager reports
         * that it is showing; the manager is released in every case.
         */
        @Override
        public void onSplashClickEyeAnimationFinish() {
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            boolean windowAttached = clickEyeManager.isShowing();

            if (shouldShowAnim && windowAttached) {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                TTSplashUtil.removeFromParent(clickEyeView);
            }
            clickEyeManager.release();
        }

        /**
         * Needs the activity, the ad and the container all present; otherwise no view is created
         * and clickEyeView stays null. When the manager's animation finishes, the SDK is notified
         * through splashClickEyeAnimationFinish.
         */
        private void showClickEye() {
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            // The activity's content view is passed as both target arguments of attach.
            ViewGroup decorView = (ViewGroup) activityRef.get().findViewById(android.R.id.content);
            clickEyeView = clickEyeManager.attach(container, decorView, decorView,
                    new ClickEyeManager.ClickEyeCallback() {
                        @Override
                        public void onAnimationUpdate(int animatedValue) {

                        }

                        @Override
                        public void onAnimationFinish() {
                            if (splashAd != null) {
                                splashAd.splashClickEyeAnimationFinish();
                            }
                        }
                    }
            );
        }
    }

}
