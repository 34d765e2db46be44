// Stand-in for the Mintegral ad SDK: shared by the stand-in ads (not an SDK class): answers go to the main Looper,
// a request without a unit id fails, and a view reports its exposure once it is on screen.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public final class MBStandIn {
    private MBStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers a load: onFail with a message when the unit id is empty, else onLoad. */
    public static void answer(String unitId, java.util.function.Consumer<String> onFail, Runnable onLoad) {
        post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                onFail.accept("no unit id");
            } else {
                onLoad.run();
            }
        });
    }

    public static void whenOnScreen(View view, Runnable r) {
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
