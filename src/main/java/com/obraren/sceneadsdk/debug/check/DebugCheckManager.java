/*
 * Runs a fixed set of debug checks as one composite check and prints what they collected. Four
 * child checkers are built in an instance initializer, each handed this manager. run() does
 * nothing unless the SDK is ready or initialized and the caller is in the main process; only then
 * does it run every child in list order and log the base class's errors and infos lists.
 * needsCheck() is true as soon as any child reports it needs a check.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugCheckManager extends BaseCheck {
    /**
     * Children run in the order they are added here, so adding a checker changes the order of
     * run() and of what it appends.
     */
    private final List<BaseCheck> checkers = new ArrayList<>();

    {
        // The instance initializer runs before the constructor body, so the list is complete
        // before create() returns.
        checkers.add(new SdkVersionCheck(this));
        checkers.add(new SupportServiceCheck(this));
        checkers.add(new AdVersionCheck(this));
        checkers.add(new NoopCheck(this));
    }

    private DebugCheckManager() {
        // Passes null where each child passes this manager, which makes this object the root of
        // the checks; instances come only from create().
        super(null);
    }

    public static DebugCheckManager create() {
        return new DebugCheckManager();
    }

    @Override
    public boolean needsCheck(Context context) {
        // Stops at the first child returning true; with an empty list the result would be false.
        for (BaseCheck check : checkers) {
            if (check.needsCheck(context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run(Context context) {
        // walk checkers
        boolean isDebug = SceneAdSdk.isSdkReady() || SceneAdSdk.isInitialized();
        // Returning here skips both the children and the logging, so nothing is printed before the
        // SDK is ready or initialized.
        if (!isDebug) {
            return;
        }
        boolean isMainProcess = SceneAdSdk.isMainProcess(context);
        if (!isMainProcess) {
            return;
        }
        // needsCheck() is not consulted here: every child runs, even one that would report no
        // need.
        for (BaseCheck check : checkers) {
            check.run(context);
        }
        //  log
        logResults();
    }

    /**
     * Logs in three passes, each after a header line: all errors, then infos whose code is
     * Integer.MIN_VALUE, then the remaining infos; an item with an empty key prints its value
     * alone, otherwise key, separator and value.
     */
    void logResults() {
        LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        for (CheckItem item : errors) {
            if (TextUtils.isEmpty(item.key)) {
                LogUtils.logd(StringDecryptor.decrypt(""), item.value);
            } else {
                LogUtils.logd(StringDecryptor.decrypt(""), item.key + StringDecryptor.decrypt("") + item.value);
            }
        }

        LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        for (CheckItem item : infos) {
            // Integer.MIN_VALUE splits the infos: an item with code 5 is skipped here and printed
            // in the third pass, while one with Integer.MIN_VALUE prints only here.
            if (item.code != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(item.key)) {
                LogUtils.logd(StringDecryptor.decrypt(""), item.value);
            } else {
                LogUtils.logd(StringDecryptor.decrypt(""), item.key + StringDecryptor.decrypt("") + item.value);
            }
        }

        LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        for (CheckItem item : infos) {
            if (item.code == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(item.key)) {
                LogUtils.logd(StringDecryptor.decrypt(""), item.value);
            } else {
                LogUtils.logd(StringDecryptor.decrypt(""), item.key + StringDecryptor.decrypt("") + item.value);
            }
        }

    }

    public List<CheckItem> getErrors() {
        return infos;
    }

    public List<CheckItem> getWarnings() {
        return errors;
    }

    @Override
    String getKey() {
        return null;
    }
}
