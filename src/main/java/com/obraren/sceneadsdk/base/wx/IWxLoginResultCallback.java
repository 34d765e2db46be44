/*
 * Receives the outcome of Wx authorization: the user's WxUserInfo on success, or an error string
 * on failure.
 */
package com.obraren.sceneadsdk.base.wx;

/**
 * 微信授权登录结果
 */
public interface IWxLoginResultCallback {

    void onLoginSuccess(WxUserInfo wxUserInfo);

    void onLoginFail(String error);
}
