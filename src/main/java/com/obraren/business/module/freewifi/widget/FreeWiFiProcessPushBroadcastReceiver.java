/*
 * Dismisses a free Wi-Fi notification when its broadcast arrives. It hands the broadcast to
 * Sensors Data push tracking, logs it, looks up the notification service and cancels the
 * notification posted under id 8 with no tag.
 */
package com.obraren.business.module.freewifi.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringDecryptor;
import com.obraren.toolutil.log.Logger;

/**
 * 免费wifi——推送广播接收者<br/>
 * 收到广播后取消免费wifi通知
 */
public class FreeWiFiProcessPushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Logger.debug(this, StringDecryptor.decrypt(""));

        NotificationManager nm = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(""));
        //取消通知
        nm.cancel(8);
    }
}
