// Stand-in for the GDT (Tencent) ad SDK: a self-rendered native ad made from the request (its texts name the
// position id); once the bound container is on screen it reports exposure and click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.GdtStandIn;

import java.util.List;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Ad " + posId;
    }

    public String getDesc() {
        return "Ad for " + posId;
    }

    /**
     * This stub gives empty image links, while the real ad gives the URLs of its icon and image.
     */
    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }

    public int getECPM() {
        return GdtStandIn.ecpm(posId);
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews) {
        Runnable report = () -> {
            if (listener != null) {
                listener.onADExposed();
                // The click is reported right after the exposure with no tap, and the click views
                // passed in are ignored.
                listener.onADClicked();
            }
        };
        if (container.isAttachedToWindow()) {
            GdtStandIn.post(report);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                GdtStandIn.post(report);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
        listener = null;
    }
}
