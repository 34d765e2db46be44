/*
 * Checks that the keep-alive notification is posted only after sync starts with a non-empty
 * channel. KeepAliveManager is first given a title, content text, icon and target activity.
 * SyncStarter.start is then called with an empty channel, which leaves the notification off, and
 * again with "channel", which posts it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.application.functions.sync.SyncStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveManagerTest {

    @Test
    public void activatedChannelStartsTheKeepAliveNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // as SdkManager.initAdType(KEEP) configures it
        KeepAliveManager.init(app, app, KeepAliveConfig.builder().setNotificationTitle("WiFi Pro")
                .setNotificationContent("running").setNotificationIcon(android.R.drawable.sym_def_app_icon)
                .setNotificationActivity(Activity.class).build());

        SyncStarter.start(app, "", false); // no activated channel yet
        assertFalse(KeepAliveManager.isNotificationShowing(app));

        SyncStarter.start(app, "channel", false);
        assertTrue(KeepAliveManager.isNotificationShowing(app));
        // The notification is read from the shadow notification manager under the manager's own
        // id. It must carry the configured title and have FLAG_ONGOING_EVENT set, which marks it
        // as an ongoing notification.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(KeepAliveManager.NOTIFICATION_ID);
        assertEquals("WiFi Pro", shadowOf(n).getContentTitle());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
