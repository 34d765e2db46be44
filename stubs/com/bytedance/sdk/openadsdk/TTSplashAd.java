// Stand-in for the Pangle (CSJ) ad SDK: a splash ad made from the request with a plain placeholder view;
// once the view is on screen it reports show, click and skip in order on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The light gray placeholder, on its first attach with a listener set, reports show, click and
 * skip in one posted run. In the SDK, clicks come only from user taps. onAdTimeOver is never
 * called here, and the click-eye methods do nothing.
 */
public class TTSplashAd {
    private final AdSlot slot;
    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                new Handler(Looper.getMainLooper()).post(TTSplashAd.this::report);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void report() {
        if (listener == null || shown) {
            return;
        }
        shown = true;
        listener.onAdShow(view, 1);
        listener.onAdClicked(view, 1);
        listener.onAdSkip();
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", slot.getCodeId());
        return info;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void splashClickEyeAnimationFinish() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
