/*
 * Checks that each launch adds one to a count kept in MMKV and sends one analytics event, while
 * the timed-event calls that follow add no event. A listener on the Sensors Data instance collects
 * the JSON of every tracked event, and the store is emptied first so the count starts from zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.utils.MmkvUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void eachLaunchIsCountedAndReportedButTimedEventsWithHiddenNamesAreDropped() {
        // MMKV has to be initialized before MmkvUtils can read or write anything.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        List<JSONObject> events = new ArrayList<>();
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            public void trackEvent(JSONObject event) { events.add(event); }
            public void login() { }
            public void logout() { }
            public void identify() { }
            public void resetAnonymousId() { }
        });
        // every key here is a hidden (empty) name, so all values share one MMKV key: start from an empty store
        MmkvUtils.clearAll();
        AnalyticsTracker.trackLaunchCount();
        AnalyticsTracker.trackLaunchCount();
        // From the empty store, the two launches take the count from 0 to 1 and then to 2, and it
        // is read back through the same key.
        assertEquals(2, MmkvUtils.getIntOrDefault("", 0));
        assertEquals("each launch is reported", 2, events.size());

        // timed events go through SensorsAnalyticsHelper.trackEvent2, which drops an empty (hidden) event name
        AnalyticsTracker.markStartTime();
        AnalyticsTracker.trackElapsedEvent("launch", "splash");
        AnalyticsTracker.recordTimedEvent("permission", true);
        FlagSwitches.enableFlagOne();
        // The count is still two, so none of the four calls above reached the listener.
        assertEquals(2, events.size());
    }
}
