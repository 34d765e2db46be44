/*
 * A listener that wraps another and exposes the wrapped one.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 包装调用方监听的代理
 */
public interface IAdListenerProxy extends IAdListener {
    IAdListener getSourceListener();
}
