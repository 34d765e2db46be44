/*
 * Callback through which a Wx login hands back its WxUserLoginResult.
 */
package com.obraren.sceneadsdk.base.beans.wx;

/**
 * 微信登录结果回调
 */
public interface IWxCallback {

    void loginCallback(WxUserLoginResult result);
}
