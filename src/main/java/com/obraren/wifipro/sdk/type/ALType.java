package com.obraren.wifipro.sdk.type;

/** What SdkManager.initAdType starts: the scene ad SDK, or keep-alive. */
public enum ALType {
    SCENE, KEEP
}
