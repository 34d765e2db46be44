/*
 * Starts the app's third-party tool and ad SDKs through a single lazily created SdkManager.
 * initSdkType picks the tool setup for each SdkType. NOAH_PARAMS starts ToolBootstrap with the
 * config from buildBucketConfig, and NOAH_LAUNCH starts Bootstrap with a new SceneAdInitializer.
 * buildSceneAdParams assembles the parameters for the scene ad SDK and wires in BeforeLogoutHint
 * and a config-request check. initAdType decides per process whether scene ads are logged and
 * whether keep-alive starts, using the cached value and switch in AppConfigFlags.
 */
package com.obraren.wifipro.sdk

import android.app.Application
import android.text.TextUtils

import com.obraren.app.AppConstants
import com.obraren.app.StringDecryptor
import com.obraren.sceneadsdk.adcore.core.SceneAdParams
import com.obraren.sceneadsdk.base.utils.device.AppUtils
import com.obraren.sceneadsdk.support.R
import com.obraren.tool.bucket.ToolBootstrap
import com.obraren.tool.bucket.ToolConfig
import com.obraren.tool.launch.Bootstrap
import com.obraren.tool.network.RequestParams
import com.obraren.tool.utils.DebugSwitch
import com.obraren.tool.utils.LogUtils2
import com.obraren.wifipro.module.launch.LaunchActivity
import com.obraren.wifipro.module.main.AliasMainActivity
import com.obraren.wifipro.scenead.BeforeLogoutHint
import com.obraren.wifipro.scenead.SceneAdInitializer
import com.obraren.wifipro.sdk.type.ALType
import com.obraren.wifipro.sdk.type.SdkType

import kotlin.LazyThreadSafetyMode

import unnamed.AppConfigFlags
import unnamed.ChannelReader2
import unnamed.KeepAliveConfig
import unnamed.KeepAliveManager
import unnamed.PaperServiceProxy

/**
 * description： 第三方sdk 初始化管理类
 */
class SdkManager private constructor() {

    /**
     * Used as the log tag in the SCENE branch of initAdType.
     */
    private val className = SdkManager::class.java.name

    companion object {
        /**
         * The constructor is private, so this is the only instance. SYNCHRONIZED makes threads
         * that race on first access all receive the same object.
         */
        val instance: SdkManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED,
                initializer = { SdkManager() })
    }

    /**
     * 初始化SDK
     *
     * @param type  要初始化的sdk类型
     * @param application
     */
    fun initSdkType(type: SdkType, application: Application) {
        // Any SdkType other than the two handled here is only logged together with its name, and
        // nothing is initialised.
        when (type) {
            SdkType.NOAH_PARAMS -> {
                LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                // A fresh ToolConfig is built on every call, so calling this twice passes two
                // separate configs to ToolBootstrap.init.
                ToolBootstrap.init(application, buildBucketConfig())
            }
            SdkType.NOAH_LAUNCH -> {
                LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                Bootstrap.init(application, SceneAdInitializer())
            }
            else -> LogUtils2.logDebug(StringDecryptor.decrypt("") + type)
        }
    }

    /**
     * Debug is fixed off and logging fixed on regardless of DebugSwitch, unlike
     * buildSceneAdParams, which follows DebugSwitch.
     */
    private fun buildBucketConfig(): ToolConfig {
        val builder = ToolConfig.ConfigBuilder()
        return builder.apply {
            setDescription(StringDecryptor.decrypt(""))
            setDebugEnabled(false)
            setLogEnabled(true)
            setServerUrl(StringDecryptor.decrypt(""))
            setPageTitle(StringDecryptor.decrypt(""))
            // The retry limit goes in as its decimal text; for example, a limit of 3 becomes "3".
            setHintText(AppConstants.retryLimit.toString())
            setPrefix("")
            setFooterText(StringDecryptor.decrypt(""))
            setExtraInfo(StringDecryptor.decrypt(""))
            setFallbackText(StringDecryptor.decrypt(""))
            setShareUrl(StringDecryptor.decrypt(""))
            setIconUrl(StringDecryptor.decrypt(""))
            setCacheDir("")
            setBodyText("")
            // The launcher icon's resource id is what this setter receives.
            setPageSize(R.mipmap.ic_launcher)
            setNote("")
            setLoaderKey("")
            setDeeplink("")
            setToken("")
            setDeviceId("")
            setAppName("")
            setApiKey("")
            setSubtitle("")
            // The alias main activity and LaunchActivity are handed over as Class objects, not
            // instances.
            setEntryClass(AliasMainActivity::class.java)
            setActivityClass(LaunchActivity::class.java)
            setTitle(StringDecryptor.decrypt(""))
            setHost(StringDecryptor.decrypt(""))
        }.build()
    }

    /**
     * 构建参数
     *
     * @param application
     * @return
     */
    fun buildSceneAdParams(application: Application): SceneAdParams? {
        // Every call builds a new parameter object from the current DebugSwitch and AppConfigFlags
        // state.
        return SceneAdParams.builder()
                .isDebug(DebugSwitch.isEnabled())
                .netMode(if (DebugSwitch.matchesNetworkTag()) 0 else 1)
                .productId(StringDecryptor.decrypt(""))//设置产品id
                .domain(StringDecryptor.decrypt(""))//设置域名地址
                .channel(StringDecryptor.decrypt(""))//设置渠道
                .appVersion("")//设置版本号
                .appId(StringDecryptor.decrypt(""))
                .appKey(StringDecryptor.decrypt(""))
                .appToken(StringDecryptor.decrypt(""))
                .configKey(StringDecryptor.decrypt(""))
                .currentChannel(ChannelReader2.getChannel(application))
                .productName(StringDecryptor.decrypt(""))
                .appVersionCode(105)
                .appName(application.resources.getString(com.qq.e.R.string.app_name))
                .businessId(StringDecryptor.decrypt(""))
                .switchCache(AppConfigFlags.getCachedValue())
                .userId("")
                .deviceId("")
                .userTag("")
                .agreementUrl(StringDecryptor.decrypt(""))
                .notificationContent(application.resources.getString(com.wellarix.server.ctschop.R.string.notification_content))
                .networkParamsProvider {
                    //获取自定义的网络参数
                    RequestParams.buildParams(application)
                }
                .hostApp(false)//是否是hostApp  这个为true是，自己的应用外动态预加载sdk会失败
                .beforeLogoutHint(BeforeLogoutHint::class.java)
                .rewardRepeatable(true)//同一个clickid的激励视频广告是否可重复领取
                .dataSecurity(true)//是否开启数据安全
                .sameSeriesCheck(DebugSwitch.isEnabled())//普通广告位，是否展示同系判断
                .serviceName(StringDecryptor.decrypt(""))
                .serviceDesc(StringDecryptor.decrypt(""))
                .tagList(listOf(StringDecryptor.decrypt("")))
                .selfInitCheck {//场景SDK插页广告，各产品自检是否需要主动调用初始化
                    // 没有开启缓存开关时主动请求配置
                    if (!AppConfigFlags.isCachedSwitchOn()) {
                        PaperServiceProxy.requestConfig()
                    }
                }
                .build()
    }

    /**
     * 初始化对应的 广告SDK，此处是都初始化了，按需初始化即可
     *
     * @param type
     * @param application
     */
    fun initAdType(type: ALType, application: Application) {
        // Compares the current process name with the package name to tell the main process from
        // the others.
        when (type) {
            ALType.SCENE -> {
                //场景SDK
                if (AppUtils.getCurProcessName(application) == application.packageName) {
                    //主进程：开关缓存为空或者配置缓存为true时不在此处处理
                    if (AppConfigFlags.getCachedValue().isEmpty() || AppConfigFlags.isCachedSwitchOn()) {
                        return
                    }
                }
                LogUtils2.logDebugWithTag(className, StringDecryptor.decrypt(""))
            }
            ALType.KEEP -> {
                //保活，此处已处理显示名称和通知内容
                val builder = KeepAliveConfig.builder()
                builder.apply {
                    setNotificationTitle(application.resources.getString(com.qq.e.R.string.app_name)) // 通知名称，必填
                    setNotificationContent(application.resources.getString(com.wellarix.server.ctschop.R.string.notification_content)) // 通知内容，必填
                    setNotificationIcon(R.mipmap.ic_launcher) // 通知图标，必填
                    setNotificationActivity(LaunchActivity::class.java) // 通知点击后打开的Activity，必填
                }
                // KeepAliveManager.init runs in every process before the process-specific start
                // decision below.
                KeepAliveManager.init(application, application, builder.build())
                if (AppUtils.getCurProcessName(application) == application.packageName) {
                    //主进程初始化
                    if (!TextUtils.isEmpty(AppConfigFlags.getCachedValue()) && !AppConfigFlags.isCachedSwitchOn()) {
                        KeepAliveManager.start(application)
                    }
                }
                else{
                    //子进程初始化
                    if (AppConfigFlags.isCachedSwitchOn() && !KeepAliveManager.isNotificationShowing(application)) {
                        return
                    }
                    KeepAliveManager.start(application)
                }
            }
            else -> {
            }
        }
    }
}
