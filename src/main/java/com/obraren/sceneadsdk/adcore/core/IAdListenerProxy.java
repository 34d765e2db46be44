package com.obraren.sceneadsdk.adcore.core;

/**
 * A listener that stands in front of the caller's own listener, which it names.
 */
public interface IAdListenerProxy extends IAdListener {
    IAdListener getSourceListener();
}
