/*
 * Shows a single ongoing notification built from the KeepAliveConfig that init stores, and checks
 * whether that notification is still active. init must run before start, because start does
 * nothing while no config is stored.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

/** 保活：常驻通知 */
public class KeepAliveManager {
    /**
     * Shared by start and isNotificationShowing. Posting again under the same id replaces the
     * earlier notification instead of adding a second one.
     */
    static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "keep_alive";
    private static KeepAliveConfig config;

    public static void init(Context context, Application application, KeepAliveConfig keepAliveConfig) {
        config = keepAliveConfig;
    }

    public static void start(Context context) {
        if (config == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // API 26 and later need a channel before posting. Low importance posts the notification
        // without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, config.title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK lets the tap start the activity from a non-Activity context. FLAG_IMMUTABLE is
        // required for PendingIntents on newer Android releases.
        Intent intent = new Intent(context, config.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentTitle(config.title).setContentText(config.content).setSmallIcon(config.icon).setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static boolean isNotificationShowing(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches on the notification id only, ignoring any tag.
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            if (n.getId() == NOTIFICATION_ID) {
                return true;
            }
        }
        return false;
    }
}
