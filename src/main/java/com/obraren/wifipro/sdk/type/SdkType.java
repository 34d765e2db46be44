package com.obraren.wifipro.sdk.type;

/** What SdkManager.initSdkType starts: the tool layer's parameters, or the launch (Bootstrap and the ad SDK). */
public enum SdkType {
    NOAH_PARAMS, NOAH_LAUNCH
}
