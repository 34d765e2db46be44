package com.obraren.sceneadsdk.debug.check;

/** Thrown (in debug builds) to stop the app when an ad module is older than the SDK needs. */
public class VersionAccessError extends Error {
    public VersionAccessError(String message) {
        super(message);
    }
}
