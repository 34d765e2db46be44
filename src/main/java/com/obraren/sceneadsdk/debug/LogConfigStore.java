/*
 * Reads which log categories are enabled from a string set in SharedPreferences and turns it into
 * LogConfigE values. When nothing is stored yet, it writes and returns a default set of USER_TAG,
 * AD_LOAD and AD_SOURCE.
 */
package com.obraren.sceneadsdk.debug;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 获取LogConfigE信息
 */
public class LogConfigStore {

    private static final String prefsName = StringDecryptor.decrypt("");
    private static final String keyName = StringDecryptor.decrypt("");

    public static LogConfigE[] getEnabledLogConfigs() {
        Set<String> configSet = SPUtils.getInstance(prefsName).getStringSet(keyName, null);
        if (configSet == null) {
            Set<String> defaultList = new HashSet<>();
            defaultList.add(LogConfigE.USER_TAG.name());
            defaultList.add(LogConfigE.AD_LOAD.name());
            defaultList.add(LogConfigE.AD_SOURCE.name());
            // Passing true makes SPUtils commit synchronously, so the defaults are saved before
            // the method returns.
            SPUtils.getInstance(prefsName).put(keyName, defaultList, true);
            configSet = defaultList;
        }

        List<LogConfigE> list = new ArrayList<>();
        LogConfigE enumLogConfigE;
        // A stored name that matches no constant is skipped instead of failing the whole read. The
        // result follows the set's iteration order.
        for (String enumName : configSet) {
            enumLogConfigE = null;
            try {
                enumLogConfigE = LogConfigE.valueOf(enumName);
            } catch (IllegalArgumentException e) {
            }
            if (enumLogConfigE != null) {
                list.add(enumLogConfigE);
            }
        }
        return list.toArray(new LogConfigE[0]);
    }
}
