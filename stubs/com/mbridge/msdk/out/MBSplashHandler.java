// Stand-in for the Mintegral ad SDK: a splash made from the request; preLoad() answers on the main Looper
// (onLoadFailed without a unit id); show() puts a plain placeholder view into the container and reports show,
// click, the last tick and dismiss.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBSplashHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countDownSeconds) {
        this.activity = activity;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        MBStandIn.answer(ids.getUnitId(), e -> loadListener.onLoadFailed(ids, e, 1),
                () -> loadListener.onLoadSuccessed(ids, 1));
    }

    public void preLoadByToken(String token) {
        preLoad();
    }

    public void show(ViewGroup container) {
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view);
        MBStandIn.post(() -> {
            if (showListener != null) {
                showListener.onShowSuccessed(ids);
                showListener.onAdClicked(ids);
                showListener.onAdTick(ids, 0);
                showListener.onDismiss(ids, 1);
            }
        });
    }

    public void show(ViewGroup container, String token) {
        show(container);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        showListener = null;
    }
}
