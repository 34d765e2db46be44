/*
 * Schedules wake-up alarms that fire a broadcast carrying this instance's action and an int id
 * extra. The inner receiver is registered in the constructor. It looks the id up in the alarms
 * SparseArray and calls that entry's callback. One-shot entries are removed before their callback
 * runs; repeating entries are re-armed on API 23 and above. cancel clears both the system alarm
 * and the stored entry.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 用于调度闹钟任务的工具类
 */
public class AlarmScheduler {

    /**
     * Name of the int extra that carries the alarm id in each broadcast intent.
     */
    private static final String ALARM_ID_EXTRA = com.obraren.app.StringDecryptor.decrypt("");

    private AlarmManager alarmManager = null;

    private AlarmReceiver receiver = null;

    private SparseArray<AlarmEntry> alarms = new SparseArray<>();

    private Context context;

    private String action;

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager)context.getSystemService(com.obraren.app.StringDecryptor.decrypt(""));
        receiver = new AlarmReceiver();
        this.action = action;
        // The receiver must be live before any alarm fires, so it is registered at construction.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
    }

    /**
     * time is a delay in milliseconds from now, not an absolute time. id is also the PendingIntent
     * request code, so rescheduling the same id with FLAG_UPDATE_CURRENT reuses the same
     * PendingIntent, which replaces the earlier alarm and map entry.
     */
    public void schedule(int id, long time, long wakeupInterval, boolean repeating, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(com.obraren.app.StringDecryptor.decrypt(""));
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(ALARM_ID_EXTRA, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerTime = System.currentTimeMillis() + time;
            int repeatCount = repeating ? 0 : 1;
            // On API 23 and above a single exact alarm is set and wakeupInterval is not used here.
            // Below 19 the system repeats it itself. On 19 to 22 it fires once inside a window of
            // wakeupInterval length.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, wakeupInterval, pendingIntent);
            } else {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, wakeupInterval, pendingIntent);
            }

            // Stored only after the alarm is set. If anything above throws, the exception is
            // printed and no entry is kept.
            alarms.put(id, new AlarmEntry(pendingIntent, callback, repeating, repeatCount, wakeupInterval));

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void cancel(int id) {
        // An unknown id is a no-op.
        AlarmEntry alarm = alarms.get(id);
        if (alarm != null) {
            alarmManager.cancel(alarm.intent);
            alarms.remove(id);
        }
    }

    /**
     * AlarmScheduler的alarm触发回调
     */
    public interface AlarmCallback {
        void onAlarm(int id);
    }

    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();

            if (AlarmScheduler.this.action.equals(action)) {
                // Defaults to -1 when the extra is absent, which finds an entry only if -1 was
                // scheduled.
                int id = intent.getIntExtra(com.obraren.app.StringDecryptor.decrypt(""), -1);
                AlarmEntry alarm = alarms.get(id);
                if (alarm != null) {
                    // A one-shot entry is removed before its callback, so the callback can
                    // schedule the same id again.
                    if (!alarm.repeating) {
                        alarms.remove(id);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= 23) {
                                // re-arm the exact alarm for the next interval
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarm.interval, alarm.intent);
                            }
                        } catch (Throwable throwable) {

                        }
                    }

                    // Runs on the receiver's thread, which is the main thread because
                    // registerReceiver was given no handler.
                    alarm.callback.onAlarm(id);
                }
            }
        }
    }

    private class AlarmEntry {
        PendingIntent intent;
        AlarmCallback callback;
        boolean repeating;
        long interval;

        AlarmEntry(PendingIntent intent, AlarmCallback callback, boolean repeating, int repeatCount, long interval) {
            this.intent = intent;
            this.callback = callback;
            this.repeating = repeating;
            this.interval = interval;
        }
    }
}
