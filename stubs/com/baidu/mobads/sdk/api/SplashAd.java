// Stand-in for the Baidu mobile ads SDK: a splash made from the request; load() answers on the main Looper
// (onAdFailed without a position id); show() puts a plain placeholder view into the container and reports
// present, click and dismiss.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd {
    private final Context context;
    private final String posId;
    private SplashInteractionListener listener;

    public SplashAd(Context context, String posId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        BaiduStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed("no position id");
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view);
        BaiduStandIn.post(() -> {
            if (listener != null) {
                listener.onAdPresent();
                listener.onAdClick();
                listener.onAdDismissed();
            }
        });
    }

    public String getECPMLevel() {
        return BaiduStandIn.ecpmLevel(posId);
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }

    public void destroy() {
        listener = null;
    }
}
