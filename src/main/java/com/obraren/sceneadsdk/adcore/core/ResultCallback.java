/*
 * Generic one-method callback that receives a single result of type T.
 */
package com.obraren.sceneadsdk.adcore.core;

public interface ResultCallback<T> {
    void onResult(T t);
}
