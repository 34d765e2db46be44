/*
 * Shows the free Wi-Fi tip dialog on an activity held by weak reference and records each showing.
 * Callers use the shared instance. Each public entry point picks one of three dialog
 * configurations, and every dialog that is actually shown sends one Sensors Data event. The two
 * alert entry points then report to FreeVideoShowManager whether or not the dialog appeared.
 */
package com.obraren.business.module.freewifi;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.freewifi.dialog.FreeWiFiTipDialog;
import com.obraren.toolutil.log.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费wifi提示弹窗管理类（只管理提示弹窗，包括埋点）
 */
public class FreeWiFiTipManager {
    /** 唯一实例 */
    private static FreeWiFiTipManager instance;

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * 获取实例
     */
    public static FreeWiFiTipManager getInstance() {
        // Created on the first call and reused afterwards; nothing here resets it.
        if(instance == null) {
            instance = new FreeWiFiTipManager();
        }
        return instance;
    }

    /**
     * 触发“连接免费wifi的提示一”
     */
    public void onFreeWiFiAlertOne(WeakReference<Activity> wf) {
        Logger.error(FreeWiFiTipDialog.TAG, StringDecryptor.decrypt(""));

        // Alert one uses variant B (true, false). FreeVideoShowManager is told tip one was shown
        // even when the guard inside skipped the dialog.
        showTipDialogVariantB(wf);

        FreeVideoShowManager.getInstance().onTipOneShown();
    }

    /** 提示弹窗版本A */
    private void showTipDialogVariantA(WeakReference<Activity> wf) {
        // Skips both the dialog and the tracking event when the reference is null, the activity
        // has been collected, or it is already destroyed, so nothing is shown on a page that is
        // gone.
        if (wf == null || wf.get() == null || wf.get().isDestroyed()) {
            return;
        }
        new FreeWiFiTipDialog(wf.get(), false, true).show();

        //埋点：提示弹窗已展示
        trackTipShown();
    }

    /** 提示弹窗版本B */
    private void showTipDialogVariantB(WeakReference<Activity> wf) {
        if (wf == null || wf.get() == null || wf.get().isDestroyed()) {
            return;
        }
        new FreeWiFiTipDialog(wf.get(), true, false).show();

        //埋点：提示弹窗已展示
        trackTipShown();
    }

    /**
     * 触发“连接免费wifi的提示二”
     */
    public void onFreeWiFiAlertTwo(WeakReference<Activity> wf) {
        Logger.error(FreeWiFiTipDialog.TAG, StringDecryptor.decrypt(""));

        // Alert two uses variant A (false, true), the reverse flags of alert one, then reports tip
        // two.
        showTipDialogVariantA(wf);

        FreeVideoShowManager.getInstance().onTipTwoShown();
    }

    /** 提示弹窗（默认样式） */
    private void showTipDialog(WeakReference<Activity> wf) {
        if (wf == null || wf.get() == null || wf.get().isDestroyed()) {
            return;
        }
        new FreeWiFiTipDialog(wf.get()).show();

        //埋点：提示弹窗已展示
        trackTipShown();
    }

    /**
     * 在指定页面上展示默认提示弹窗
     */
    public void showTipDialogForActivity(Activity activity) {
        // Wraps the caller's activity in a new weak reference so this path shares the same guard
        // as the alert paths.
        showTipDialog(new WeakReference<Activity>(activity));
    }

    /** 提示弹窗已展示，发送神策事件 */
    private void trackTipShown() {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
