package com.obraren.sceneadsdk.base.wx;

/**
 * 宿主提供的微信登录能力
 */
public interface IWxLoginCallback {
}
