/*
 * Adapts BaseLauncher's startup hooks for this app, and the base class decides when each hook
 * runs. Scene-ad setup adds content SDK init. Deferred SDK setup and group ids go to
 * DeferredSdkInitializer. Channel or key init is followed by AdSdkStarter.init, and ad params come
 * from SdkManager. initAdSdk has two modes: pre-init only registers the Umeng app key and channel,
 * while full init also sets up device type, sharing and the share platforms.
 */
package com.obraren.wifipro.scenead;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.ContentSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.tool.launch.BaseLauncher;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.toolutil.log.SDKLogcatUtil;
import com.obraren.wifipro.sdk.AdSdkStarter;
import com.obraren.wifipro.sdk.SdkManager;

import unnamed.AnalyticsTracker;
import unnamed.AppConfigFlags;
import unnamed.ChannelReader2;
import unnamed.DeferredSdkInitializer;

/**
 * 广告 SDK 初始化
 *
 */
public class SceneAdInitializer extends BaseLauncher {

    @Override
    public void initSceneAd(Application application, boolean initConfig) {
        // The base scene-ad setup runs first, and the content SDK is set up after it.
        super.initSceneAd(application, initConfig);

        ContentKeyConfig keyConfig = ContentKeyConfig.newBuilder()
                .xiaomanSceneAppKey("")
                .xiaomanSceneSecretKey("")
                .build();
        // Sets the SCENE log type. AdSdkStarter.init later sets XMOSS, so the type in effect is
        // whichever of the two ran last.
        SDKLogcatUtil.setSdkType(SDKLogcatUtil.SdkType.SCENE);
        ContentSdk.init(application, ContentParams.newBuilder().keyConfig(keyConfig).debug(false).build());
    }

    @Override
    public void initDeferredSdks(Application context) {
        DeferredSdkInitializer.init(context);
    }

    @Override
    public void applyGroupInfo(String groupIds) {
        DeferredSdkInitializer.applyGroupInfo(groupIds);
    }

    @Override
    public void initWithChannel(Application context) {
        super.initWithChannel(context);

        // Both init paths call AdSdkStarter.init after the base setup. If both hooks ran, it would
        // run twice and register its retry callback again.
        AdSdkStarter.init();
    }

    @Override
    public void initWithKey(Application context, String appKey) {
        super.initWithKey(context, appKey);

        AdSdkStarter.init();
    }

    @Override
    public void initPush(Application context) {
        // When the cached switch is on, push setup is skipped entirely, including the base
        // implementation.
        boolean notNeedInitPush = AppConfigFlags.isCachedSwitchOn();
        if (notNeedInitPush) return;

        super.initPush(context);
    }

    @Override
    public void initAdSdk(Application context, boolean preInit) {
        // Records an elapsed-time event. The event name depends on preInit, so the pre-init and
        // full-init timings are logged apart.
        AnalyticsTracker.trackElapsedEvent(preInit ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (preInit) {
            // Pre-init only passes the Umeng app key and channel. The full UMConfigure.init call
            // is left to a later call with preInit false.
            UMConfigure.preInit(context,
                    ProviderRouter.getInstance().getUpdateService().getUmengAppKey(), ChannelReader2.getChannel(context));
            // 设置日志开关
            UMConfigure.setLogEnabled(DebugSwitch.isEnabled());
        } else {
            // 设置日志开关
            UMConfigure.setLogEnabled(DebugSwitch.isEnabled());
            // Full init uses the same app key and channel, plus the phone device type. It then
            // requires auth when fetching user info and sets the share credentials from the login
            // service. The file provider authority is the package name plus a decrypted suffix.
            UMConfigure.init(context, ProviderRouter.getInstance().getUpdateService().getUmengAppKey(),
                    ChannelReader2.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, StringDecryptor.decrypt(""));
            UMShareConfig shareConfig = new UMShareConfig();
            shareConfig.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(context).setShareConfig(shareConfig);
            PlatformConfig.setWeixin(ProviderRouter.getInstance().getLoginService().getWeChatAppId(), ProviderRouter.getInstance().getLoginService().getWeChatAppSecret());
            PlatformConfig.setWXFileProvider(context.getPackageName() + StringDecryptor.decrypt(""));
        }
    }

    @Override
    public SceneAdParams createAdParams(Application application) {
        // Building the params is left to the SdkManager singleton, so this launcher holds no ad
        // config of its own.
        return SdkManager.Companion.getInstance().buildSceneAdParams(application);
    }
}
