/*
 * Answers whether SDK logging is on by following DebugSwitch. It also stores which SDK type is in
 * use.
 */
package com.obraren.toolutil.log;

import com.obraren.tool.utils.DebugSwitch;

/**
 * SDK 日志开关：调试模式下打开
 */
public class SDKLogcatUtil {

    public enum SdkType {
        SCENE, XMOSS
    }

    private static SdkType sdkType;

    public static void setSdkType(SdkType type) {
        sdkType = type;
    }

    public static boolean isLogEnabled() {
        return DebugSwitch.isEnabled();
    }
}
