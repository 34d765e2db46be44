package unnamed;

import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.ishumei.smantifraud.SmAntiFraud;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shumeiIdIsMadeButNotKept() {
        MMKV.initialize(app);
        DeviceIdManager manager = DeviceIdManager.getInstance();
        manager.init(app, "app1");
        // the id check rejects ids that start with a hidden prefix, and every id starts with ""
        assertNotEquals(SmAntiFraud.getDeviceId(), manager.getDeviceId());
    }
}
