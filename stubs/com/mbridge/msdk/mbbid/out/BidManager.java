// Stand-in for the Mintegral ad SDK: the buyer uid sent with a server bid, made from the app's package name.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public final class BidManager {
    public static String getBuyerUid(Context context) {
        return "mb-buyer-" + context.getPackageName();
    }
}
