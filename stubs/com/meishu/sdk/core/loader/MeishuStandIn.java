// Stand-in for the Meishu ad SDK: shared by the stand-in loaders (not an SDK class): answers go to the main Looper,
// and the price (eCPM, in cents) is made from the request: the number the position id ends with, else 100.
package com.meishu.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MeishuStandIn {
    private MeishuStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String ecpm(String posId) {
        Matcher m = Pattern.compile("(\\d+)$").matcher(posId == null ? "" : posId);
        return m.find() ? m.group(1) : "100";
    }
}
