/*
 * Shows a text hint as a long toast over a playing video ad, keeping at most one toast of its own
 * on screen: showTip cancels any earlier toast before making a new one, and hideTip cancels and
 * forgets it.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全屏视频广告播放时的浮层提示
 */
public final class VideoAdFloatController {
    private static VideoAdFloatController instance;
    private final Context context;
    private Toast tip;

    private VideoAdFloatController(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            instance = new VideoAdFloatController(context);
        }
        return instance;
    }

    public void showTip(String text) {
        hideTip();
        // A null or empty text only hides the current tip and shows nothing.
        if (!TextUtils.isEmpty(text)) {
            tip = Toast.makeText(context, text, Toast.LENGTH_LONG);
            tip.show();
        }
    }

    public void hideTip() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
