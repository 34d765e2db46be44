// Stand-in for the Mintegral ad SDK: a template native ad made from the request; load() answers on the main Looper
// (onLoadFailed without a unit id); its view is a plain placeholder that reports impression and click once on screen.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final FrameLayout view;
    private NativeAdvancedAdListener listener;
    private boolean ready;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
        view = new FrameLayout(activity);
        view.setBackgroundColor(Color.LTGRAY);
        MBStandIn.whenOnScreen(view, () -> {
            if (listener != null) {
                listener.onLogImpression(ids);
                listener.onClick(ids);
            }
        });
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBStandIn.answer(ids.getUnitId(), e -> listener.onLoadFailed(ids, e), () -> {
            ready = true;
            listener.onLoadSuccessed(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public ViewGroup getAdViewGroup() {
        return view;
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
    }
}
