/*
 * Shows the shake promotion as an animated dialog whose close button, two images and countdown all
 * lead to the same exit. Each path first reports its own tracker event, then dismisses the dialog
 * and posts one event. The countdown starts in init, and its completion callback onFinish acts as
 * the automatic path. The static onShow and onDismiss helpers tolerate a null context or a null
 * dialog.
 */
package com.obraren.business.module.shake;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.view.textview.CountdownTextView;
import com.obraren.app.StringDecryptor;
import com.obraren.business.R;
import com.obraren.sceneadsdk.base.dialog.AnimationDialog;

import unnamed.AppInfoUtils;
import unnamed.PromotionEventTracker;

/**
 * 摇一摇弹窗
 */
public class ShakeDialog extends AnimationDialog implements View.OnClickListener, CountdownTextView.OnCountdownListener {
    public ShakeDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
    }

    public static void onDismiss(ShakeDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns null without creating anything when the context is null, so callers must handle a
     * null result.
     */
    public static ShakeDialog onShow(Context context) {
        if (context == null) {
            return null;
        }
        ShakeDialog dialog = new ShakeDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_layout_shake;
    }

    @Override
    protected void init() {
        ImageView closeIv = findViewById(R.id.shake_activity_close);
        ImageView tipsIv = findViewById(R.id.shake_activity_tips);
        ImageView mainIv = findViewById(R.id.shake_activity_main);

        closeIv.setOnClickListener(this);
        tipsIv.setOnClickListener(this);
        mainIv.setOnClickListener(this);

        // The countdown starts as soon as the views are set up. When it completes, onFinish is
        // called and the dialog closes on its own.
        CountdownTextView timeTv = findViewById(R.id.shake_counter_tv);
        timeTv.registerCountListener(this);
        timeTv.startCountdown();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on ids other than the three wired images change nothing, but they are still
        // reported by the click tracker below.
        int i = v.getId();
        if (i == R.id.shake_activity_close) {
            onClose();
        } else if (i == R.id.shake_activity_tips || i == R.id.shake_activity_main) {
            onClickPop();
        }
        // Runs after the handler for every click, including the ones that have already dismissed
        // the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClose() {
        PromotionEventTracker.trackPromotionLoad();
        jumpShake();
    }

    private void onAutoPlay() {
        PromotionEventTracker.trackPromotionClose();
        jumpShake();
    }

    private void onClickPop() {
        PromotionEventTracker.trackPromotionClick();
        jumpShake();
    }

    /**
     * The one exit shared by close, click and countdown completion: it dismisses first, then posts
     * the event.
     */
    private void jumpShake() {
        dismiss();
        AppInfoUtils.postEvent(StringDecryptor.decrypt(""));
    }

    @Override
    public void onFinish() {
        onAutoPlay();
    }
}
