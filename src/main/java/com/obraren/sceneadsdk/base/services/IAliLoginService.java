/*
 * Ali authorization login service. EmptyService ignores the call and never invokes the callback.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Activity;

import com.obraren.sceneadsdk.base.beans.ali.IAliCallback;

/**
 * 支付宝授权登录服务
 */
public interface IAliLoginService {

    void callAliLoginAuthorize(Activity activity, IAliCallback callback);

    class EmptyService implements IAliLoginService {
        @Override public void callAliLoginAuthorize(Activity activity, IAliCallback callback) { }
    }
}
