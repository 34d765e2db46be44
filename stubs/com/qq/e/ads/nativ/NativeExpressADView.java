// Stand-in for the GDT (Tencent) ad SDK: a template ad view, a plain placeholder; render() reports success and,
// once on screen, it reports exposure and click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtStandIn;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                GdtStandIn.post(NativeExpressADView.this::expose);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        if (listener == null || exposed) {
            return;
        }
        exposed = true;
        listener.onADExposure(this);
        // The click follows the exposure with no tap, unlike the real SDK, which reports a click
        // only when the user taps the ad.
        listener.onADClicked(this);
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return GdtStandIn.ecpm(posId);
            }

            @Override
            public String getECPMLevel() {
                return String.valueOf(getECPM());
            }
        };
    }

    public void render() {
        GdtStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Bidding results are not sent anywhere in this stub.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
