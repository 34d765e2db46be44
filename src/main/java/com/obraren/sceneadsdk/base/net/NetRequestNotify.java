/*
 * Null-safe forwarding to ICommonRequestListener: each method calls the listener only when it is
 * not null, so callers may pass none.
 */
package com.obraren.sceneadsdk.base.net;

/**
 * 通知 {@link ICommonRequestListener}（监听器可为空）
 */
public class NetRequestNotify {

    public static <T> void success(ICommonRequestListener<T> listener, T data) {
        if (listener != null) listener.onSuccess(data);
    }

    public static <T> void error(ICommonRequestListener<T> listener, String msg) {
        if (listener != null) listener.onFail(msg);
    }
}
