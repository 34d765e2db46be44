// Stand-in for the GDT (Tencent) ad SDK: shared by the stand-in ads (not an SDK class): answers go to the main
// Looper, and an ad's price (ECPM, in cents) is made from the request: the number its position id ends with,
// else 100.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GdtStandIn {
    private GdtStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static int ecpm(String posId) {
        Matcher m = Pattern.compile("(\\d+)$").matcher(posId == null ? "" : posId);
        return m.find() ? Integer.parseInt(m.group(1)) : 100;
    }
}
