// Stand-in for the Baidu mobile ads SDK: shared by the stand-in ads (not an SDK class): answers go to the main
// Looper, and an ad's price level (ECPM, in cents) is made from the request: the number its position id ends
// with, else 100. A view reports its exposure once it is on screen.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BaiduStandIn {
    private BaiduStandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static String ecpmLevel(String posId) {
        Matcher m = Pattern.compile("(\\d+)$").matcher(posId == null ? "" : posId);
        return m.find() ? m.group(1) : "100";
    }

    static void whenOnScreen(View view, Runnable r) {
        if (view == null) {
            post(r);
        } else if (view.isAttachedToWindow()) {
            post(r);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    post(r);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
