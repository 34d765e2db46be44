// Stand-in for the Meishu ad SDK: loads a banner; loadAd() answers on the main Looper with a banner made from the
// request (a plain placeholder view that reports exposure and click once on screen), or a platform error and
// onAdError without a position id.
package com.meishu.sdk.core.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MeishuStandIn;

public class BannerAdLoader {
    private final Context context;
    private final String posId;
    private final BannerAdListener listener;

    public BannerAdLoader(Context context, String posId, BannerAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MeishuStandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdPlatformError(new AdPlatformError("no position id", -1));
                listener.onAdError();
                return;
            }
            IBannerAd ad = newBanner();
            listener.onAdLoaded(ad);
            listener.onAdReady(ad);
        });
    }

    private IBannerAd newBanner() {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        InteractionListener[] clicks = new InteractionListener[1];
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MeishuStandIn.post(() -> {
                    listener.onAdExposure();
                    if (clicks[0] != null) {
                        // The click is reported together with the exposure, with no tap, while the
                        // real SDK reports a click only when the user taps the banner.
                        clicks[0].onAdClicked();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return new IBannerAd() {
            @Override
            public void setInteractionListener(InteractionListener l) {
                clicks[0] = l;
            }

            @Override
            public void setCloseButtonVisible(boolean visible) {
            }

            @Override
            public void setWidthAndHeight(int width, int height) {
            }

            @Override
            public View getAdView() {
                return view;
            }
        };
    }

    public String eCPM() {
        // The price here is the number that ends the position id, or 100, not a price that comes
        // back from the ad network.
        return MeishuStandIn.ecpm(posId);
    }

    public void destroy() {
    }
}
