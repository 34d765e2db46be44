// Stand-in for the Pangle (CSJ) ad SDK: a template ad made from the request. render() answers with a plain
// placeholder view; once that view is on screen it reports show and click; an interstitial template shown by
// showInteractionExpressAd reports show, click and dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * render() answers with a light gray placeholder sized to the slot's accepted width and height,
 * and onRenderFail never fires. Show and click are reported once, on the first attach or on
 * showInteractionExpressAd with a listener set, and the latter also dismisses. The SDK reports
 * clicks only on user taps.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(() -> report(false));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void report(boolean dismiss) {
        if (listener == null || shown) {
            return;
        }
        shown = true;
        listener.onAdShow(view, 1);
        listener.onAdClicked(view, 1);
        if (dismiss && listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", slot.getCodeId());
        return info;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        post(() -> report(true));
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
