/*
 * Stores the current time in milliseconds as the install time in shared preferences. One method
 * writes it only when no positive value is stored yet; the other always overwrites it.
 */
package com.obraren.sceneadsdk.adcore.utils.install;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

public class InstallTimeUtils {

    public static void recordInstallTimeIfAbsent(Context context) {
        SharePrefenceUtils spUtils = new SharePrefenceUtils(context, StringDecryptor.decrypt(""));
        long t = spUtils.getLong(StringDecryptor.decrypt(""));
        // Any stored value of 0 or less is replaced, so once a positive time is written, later
        // calls keep it.
        if (t <= 0) {
            spUtils.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        }
    }

    public static void recordInstallTime(Context context) {
        SharePrefenceUtils spUtils = new SharePrefenceUtils(context, StringDecryptor.decrypt(""));
        spUtils.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
    }

}
