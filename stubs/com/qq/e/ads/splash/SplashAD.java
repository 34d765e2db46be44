// Stand-in for the GDT (Tencent) ad SDK: a splash made from the request; fetchAdOnly() answers on the main Looper
// (onNoAD without a position id); showAd() puts a plain placeholder view into the container and reports present,
// exposure, click, the last tick and dismiss.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, Map<String, String> extra, View skip, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        GdtStandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no position id"));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view);
        GdtStandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADClicked();
            listener.onADTick(0);
            listener.onADDismissed();
        });
    }

    public int getECPM() {
        return GdtStandIn.ecpm(posId);
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
