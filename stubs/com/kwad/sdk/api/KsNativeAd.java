// Stand-in for the Kuaishou ad SDK: a self-rendered native ad made from the request (its texts name the position
// id); the registered container reports show and click once it is on screen.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {
    private final long posId;
    private final int ecpm;

    KsNativeAd(long posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int bidEcpm) {
    }

    public String getProductName() {
        return "Ad " + posId;
    }

    public String getAdDescription() {
        return "Ad for " + posId;
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAppIconUrl() {
        return "";
    }

    public int getInteractionType() {
        return 2;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        // Here show and click both fire once the container is attached, with no tap. The SDK
        // reports a click only when a click view is tapped.
        Runnable report = () -> {
            listener.onAdShow(this);
            listener.onAdClicked(container, this);
        };
        if (container.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(report);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                new Handler(Looper.getMainLooper()).post(report);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
