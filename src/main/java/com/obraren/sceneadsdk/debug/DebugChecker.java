/*
 * Runs a DebugCheckManager's checks against an Activity once, in the constructor, and shows the
 * findings in a dialog. Because the constructor does the run, show() only formats what the checks
 * already recorded. Warnings come first, then errors, each on its own line; info items are not
 * shown.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.obraren.sceneadsdk.debug.check.CheckItem;
import com.obraren.sceneadsdk.debug.check.DebugCheckManager;

import java.util.List;

public class DebugChecker {

    private final DebugCheckManager checkManager = DebugCheckManager.create();

    private final Activity activity;

    public DebugChecker(Activity activity) {
        this.activity = activity;
        checkManager.run(activity);
    }

    /** 弹窗列出检查结果 */
    public void show() {
        StringBuilder text = new StringBuilder();
        append(text, checkManager.getWarnings());
        append(text, checkManager.getErrors());
        new AlertDialog.Builder(activity).setMessage(text).show();
    }

    /**
     * Writes one line per item as "key: value". The key and separator are dropped when the key is
     * null or empty, so a null key with value V gives just "V".
     */
    private static void append(StringBuilder text, List<CheckItem> items) {
        for (CheckItem item : items) {
            if (!TextUtils.isEmpty(item.key)) {
                text.append(item.key).append(": ");
            }
            text.append(item.value).append('\n');
        }
    }

    public void checkFailure() {
        throw null;
    }


}
