package com.obraren.tool.launch;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.tool.network.response.IResponse;

/**
 * 启动器
 *
 * <p>通过子类覆写的方式调整业务方法执行顺序
 *
 */
public interface Launcher  {

    /**
     * 请求配置
     *
     * @param callback  回调
     */
    void requestConfig(IResponse<JSONObject> callback);

    void initAdSdk(Application application, boolean adMediatorEnable);

    /**
     * 初始化其余 sdk
     *
     * @param application
     */
    void initDeferredSdks(Application application);

    /**
     * 初始化异常日志收集
     *
     * @param application
     */
    void initCrashReport(Application application);

    void waitForStartup(Application application);

    /**
     * 加载广告配置
     */
    void loadAdConfig(Context context, boolean loggedIn, String uid, boolean enabled, IResponse<Object> response);

    /**
     * 应用分组信息
     *
     * @param config    信息
     */
    void applyGroupInfo(String config);

    /**
     * 使用渠道初始化
     *
     * @param application
     */
    void initWithChannel(Application application);

    /** 检查协议状态 */
    void checkAgreement(Context context, IResponse<Boolean> callback);

    /**
     * 获取分组信息
     *
     * @param application
     */
    void fetchGroupInfo(Application application);

    /**
     * 获取隐私协议状态
     *
     * @param response
     */
    void fetchPrivacyStatus(IResponse<Boolean> response);

    SceneAdParams createAdParams(Application application);

    /**
     * 初始化 ad
     * @param application
     */
    void initSceneAd(Application application, boolean adSdk);    /**
     * 启动了
     *
     * @param context
     */
    void notifyStartup(Context context);

    void initWithKey(Application application, String key);

    void initPush(Application application);
}
