/*
 * Error for an ad SDK version that is too low. Because it extends Error, catch (Exception) blocks
 * do not catch it.
 */
package com.obraren.sceneadsdk.debug.check;

/** 广告SDK版本过低 */
public class VersionAccessError extends Error {
    public VersionAccessError(String message) {
        super(message);
    }
}
