// Stand-in for the GDT (Tencent) ad SDK: an interstitial made from the request; a load answers on the main
// Looper (onNoAD without a position id); showing reports open, exposure, click, (video start and complete for
// the full-screen form) and close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        GdtStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no position id"));
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * The whole show runs at once on the main Looper, with the click and close needing no user
     * action, while the real ad waits for the user to tap and close it.
     */
    public void show(Activity activity) {
        GdtStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClicked();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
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
