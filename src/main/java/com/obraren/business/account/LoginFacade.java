/*
 * Gives static entry points for the two login flows. Each call creates a fresh helper and forwards
 * the callback to that helper's requestAd method, so no helper state is kept between calls.
 */
package com.obraren.business.account;

import android.app.Activity;

import org.json.JSONObject;

import unnamed.AccountLoginHelper;
import unnamed.ResultCallback;
import unnamed.WeixinLoginHelper;

/**
 * 登录服务门面，封装具体的登录实现细节
 */
public class LoginFacade {

    /**
     * 通过微信登录
     *
     * @param activity 调起授权时使用的Activity
     * @param callback 登录回调，成功时返回微信登录信息
     */
    public static void loginWithWeixin(Activity activity, ResultCallback<WeixinLoginBean> callback) {
        WeixinLoginHelper loginTask = new WeixinLoginHelper();
        // The Activity is handed on so the helper can start the WeChat authorization from it.
        loginTask.requestAd(activity, callback);
    }

    /**
     * 登录账号
     *
     * @param callback 登录回调，成功时返回JSON结果
     */
    public static void loginSilently(ResultCallback<JSONObject> callback) {
        AccountLoginHelper loginHelper = new AccountLoginHelper();
        // This flow passes null where the WeChat flow passes an Activity, so it is started without
        // any screen.
        loginHelper.requestAd(null, callback);
    }
}
