/*
 * Relays a new-user-flow broadcast to FreeVideoShowManager. Every broadcast is handed to Sensors
 * Data push tracking and logged. A non-null intent then triggers onNewUserProcessReceived, and its
 * action and extras are never read.
 */
package com.obraren.business.module.freewifi.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.toolutil.log.Logger;

/**
 * 新用户流程广播接收者，收到广播后通知视频展示管理类
 */
public class NewUserProcessOBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Logger.debug(this, StringDecryptor.decrypt(""));

        if(intent != null) {
            FreeVideoShowManager.getInstance().onNewUserProcessReceived();
        }

    }
}
