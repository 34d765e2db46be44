// Stand-in for the GDT (Tencent) ad SDK: a banner, a plain placeholder view; loadAD() answers on the main
// Looper (onADReceive, or onNoAD without a position id); once on screen it reports exposure and click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                GdtStandIn.post(UnifiedBannerView.this::expose);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    private void expose() {
        if (listener == null || !loaded || exposed) {
            return;
        }
        exposed = true;
        listener.onADExposure();
        // The click is reported right after exposure with no tap, while the real banner reports a
        // click only when the user taps it.
        listener.onADClicked();
    }

    /**
     * The refresh interval is ignored in this stub, so the banner never rotates.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no position id"));
            } else {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public int getECPM() {
        return GdtStandIn.ecpm(posId);
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void destroy() {
        listener = null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
