// Stand-in for the TooMee (JuXiangWan) game-wall SDK: keeps the set-up values; start() opens nothing here.
package com.toomee.mengplus.manager;

import android.app.Activity;
import android.content.Context;

public final class TooMeeManager {
    private static String placeId;
    private static String userId;

    public static void init(Context context, String placeId, String userId, String token, String payload, Object callback) {
        TooMeeManager.placeId = placeId;
        TooMeeManager.userId = userId;
    }

    public static void start(Activity activity) {
    }
}
