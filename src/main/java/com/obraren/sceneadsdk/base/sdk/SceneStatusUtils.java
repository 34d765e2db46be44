package com.obraren.sceneadsdk.base.sdk;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.NetSeverUtils;

public class SceneStatusUtils {
    /** The device/app status the SDK sends with its requests (the common "phead"), as JSON text. */
    public static String getCommonStatusJson(Context context) {
        return NetSeverUtils.getPheadJson(context).toString();
    }
}
