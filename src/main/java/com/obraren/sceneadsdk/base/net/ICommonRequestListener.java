/*
 * Result callback for a request: onSuccess with the data, or onFail with a message.
 */
package com.obraren.sceneadsdk.base.net;

/**
 * 通用的请求结果回调
 */
public interface ICommonRequestListener<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
