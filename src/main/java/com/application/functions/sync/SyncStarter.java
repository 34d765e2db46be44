package com.application.functions.sync;

import android.content.Context;
import android.text.TextUtils;

import unnamed.KeepAliveManager;

/**
 * Started by the launch screen once the audit answer is in: for an activated, non-natural channel (the cached
 * channel is set and its switch is off) the keep-alive notification is started.
 */
public class SyncStarter {

    public static void start(Context context, String channel, boolean switchOn) {
        if (TextUtils.isEmpty(channel) || switchOn) {
            return;
        }
        KeepAliveManager.start(context.getApplicationContext());
    }
}
