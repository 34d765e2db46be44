package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void aOneShotAlarmFiresOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmScheduler scheduler = new AlarmScheduler(app, "test.alarm");
        // the alarm service is asked for by a hidden (empty) name: hand the scheduler the real one
        ReflectionHelpers.setField(scheduler, "alarmManager", app.getSystemService(AlarmManager.class));
        List<Integer> fired = new ArrayList<>();
        scheduler.schedule(7, 1000, 60000, false, fired::add);

        for (int i = 0; i < 2; i++) {
            // the alarm's broadcast; its id extra has a hidden (empty) name
            app.sendBroadcast(new Intent("test.alarm").putExtra("", 7));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(7), fired);
    }
}
