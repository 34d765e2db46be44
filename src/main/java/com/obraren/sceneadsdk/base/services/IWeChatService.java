/*
 * Starts Wx login authorization for a context and an int type, reporting through IWxCallback. The
 * nested EmptyService ignores the call and never invokes the callback.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;

/**
 * 微信登录授权服务
 */
public interface IWeChatService {

    void callWxLoginAuthorize(Context context, int type, IWxCallback callback);

    class EmptyService implements IWeChatService {
        @Override public void callWxLoginAuthorize(Context context, int type, IWxCallback callback) { }
    }
}
