// Stand-in for a device risk-control SDK (com.sdk.engine, not served): init() answers 0 (started); getUUID()
// answers the AID, a random id made once per install and kept in the app's preferences, with result code 0.
package com.sdk.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class RiskControlEngine {
    private static SharedPreferences prefs;

    public static int init(Context context, AIDParams params) {
        if (context == null || params == null) return -1;
        prefs = context.getSharedPreferences("risk_engine", Context.MODE_PRIVATE);
        return 0;
    }

    public static int getUUID(AIDCallBack callBack) {
        if (prefs == null) return -1;
        String aid = prefs.getString("aid", null);
        if (aid == null) {
            aid = UUID.randomUUID().toString();
            prefs.edit().putString("aid", aid).apply();
        }
        if (callBack != null) callBack.onFinish(aid, 0);
        return 0;
    }
}
