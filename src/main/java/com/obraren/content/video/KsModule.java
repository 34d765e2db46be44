/*
 * Content module that starts the short-video platform and builds a video loader for a content
 * config. nativeInit registers a browse-duration tracker once, then has a ContentSourceInspector
 * check the ad SDK target and the app id, and returns whether init is enabled. loadVideo does
 * nothing until checkInit passes and a listener is set. It then picks a feed, draw or full-screen
 * loader from the config's platform and style, starts it and hands it to the listener. Any other
 * platform or style is reported through the listener's error callback.
 */
package com.obraren.content.video;

import android.app.Activity;
import android.app.Application;

import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.ContentConfigPlatform;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IKsModule;
import com.obraren.content.utils.ContentSourceInspector;
import com.obraren.content.utils.SourceCompat;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.BaseVideoLoader;
import unnamed.BrowseDurationTracker;
import unnamed.DrawVideoLoader;
import unnamed.FeedVideoLoader;
import unnamed.FullScreenVideoLoader;

/**
 * <pre>
 * desc   : 快手小视频模块
 * </pre>
 */
public final class KsModule extends BaseContentModule implements IKsModule {

    /**
     * Starts true so the activity lifecycle callback is registered at most once per module
     * instance.
     */
    private boolean pendingLifecycleRegister = true;

    @Override
    public boolean nativeInit(Application application, ContentParams params) {
        // Bad input returns before the flag is touched, so a later valid call still registers the
        // tracker.
        if (null == application || null == params) {
            return false;
        }
        if (pendingLifecycleRegister) {
            pendingLifecycleRegister = false;
            application.registerActivityLifecycleCallbacks(BrowseDurationTracker.getInstance());
        }
        // The inspector is given its target platform, version code and version name before any
        // check runs on it.
        ContentSourceInspector inspector = SourceCompat.targetPlatform(StringDecryptor.decrypt(""))
                .adTargetVersionCode(20661)
                .adTargetVersionName(StringDecryptor.decrypt(""));
        inspector.checkAndInitAd(application);
        // The app id comes from the ad SDK's global params, so the SDK params must already be set
        // when init runs.
        inspector.checkEmpty(SceneAdSdk.getParams().getKuaiShouAppId(), StringDecryptor.decrypt(""));
        // The result is whatever the inspector reports after both checks above.
        return inspector.initEnable();
    }

    @Override
    public void loadVideo(Activity activity, VideoParams videoParams, ContentConfig contentConfig) {
        VideoListener videoListener = videoParams.getListener();
        // A missing listener leaves nowhere to report to, so the call is dropped silently, as it
        // is when init has not succeeded.
        if (null == videoListener || !checkInit()) {
            return;
        }
        BaseVideoLoader videoLoader = null;
        // The shop platform is refused with an error; only the video platform can produce a
        // loader.
        if (ContentConfigPlatform.KS_SHOP.getPlatform().equals(contentConfig.platform)) {
            videoListener.onLoadedError(StringDecryptor.decrypt(""));
            return;
        } else if (ContentConfigPlatform.KS_VIDEO.getPlatform().equals(contentConfig.platform)) {
            String style = contentConfig.style;
            // Style is matched against three constants in turn, and the first match picks the
            // loader type.
            if (StringDecryptor.decrypt("").equals(style)) {
                videoLoader = new FeedVideoLoader(contentConfig);
            } else if (StringDecryptor.decrypt("").equals(style)) {
                videoLoader = new DrawVideoLoader(contentConfig);
            } else if (StringDecryptor.decrypt("").equals(style)) {
                videoLoader = new FullScreenVideoLoader(contentConfig);
            } else {
                videoListener.onLoadedError(StringDecryptor.decrypt(""));
                return;
            }
        } else {
            videoListener.onLoadedError(StringDecryptor.decrypt(""));
            return;
        }
        // Loading starts before the listener gets the loader, so onLoaded always receives a loader
        // whose load is already under way.
        if (videoLoader != null) {
            videoLoader.load(videoParams);
            videoListener.onLoaded(videoLoader);
        }
    }

    @Override
    public int getCode() {
        return 219;
    }

    @Override
    public String codeName() {
        return StringDecryptor.decrypt("");
    }

    public static final String TAG = StringDecryptor.decrypt("");
}
