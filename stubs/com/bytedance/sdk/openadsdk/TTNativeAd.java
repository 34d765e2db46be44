// Stand-in for the Pangle (CSJ) ad SDK: a self-rendered native ad made from the request (its texts name the code
// id); the registered views report show and click once the container is on screen.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The title and description are built from the code id. registerViewForInteraction posts show and
 * then a click once the container is attached to a window. In the SDK, clicks come only from user
 * taps, and onAdCreativeClick is never called here.
 */
public class TTNativeAd {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    final Context context;
    final AdSlot slot;

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", slot.getCodeId());
        return info;
    }

    public String getTitle() {
        return "Ad " + slot.getCodeId();
    }

    public String getDescription() {
        return "Ad for " + slot.getCodeId();
    }

    public String getButtonText() {
        return "Open";
    }

    public int getInteractionType() {
        return 3;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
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

    public void destroy() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
