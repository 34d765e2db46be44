/*
 * Generic one-method source that returns a value of type T when called.
 */
package com.obraren.sceneadsdk.adcore.core;

public interface Supplier<T> {
    T get();
}
