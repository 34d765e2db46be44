package com.obraren.sceneadsdk.base.beans.ali;

/**
 * 支付宝授权登录回调
 */
public interface IAliCallback {
}
