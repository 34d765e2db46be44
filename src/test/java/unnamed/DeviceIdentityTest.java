package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ishumei.smantifraud.SmAntiFraud;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void oaidFromTheMiitPathIsUnsupportedOnTheHost() {
        BaseApplicationProxy.init(app);
        SceneAdSdk.initSimple(app, false);
        String before = SceneAdSdk.getMdidInfo().getOaid();
        AtomicBoolean done = new AtomicBoolean();
        // no Shumeng app key (SceneAdParams' builder has no member for it): the MSA (MIIT) path answers "unsupported"
        OaidManager.getInstance(app).obtainOaid(app, () -> done.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(done.get());
        assertEquals(before, SceneAdSdk.getMdidInfo().getOaid());
    }

    @Test
    public void shumeiIdIsMadeButNotKept() {
        MMKV.initialize(app);
        DeviceIdManager manager = DeviceIdManager.getInstance();
        manager.init(app, "app1");
        // the id check rejects ids that start with a hidden prefix, and every id starts with ""
        assertNotEquals(SmAntiFraud.getDeviceId(), manager.getDeviceId());
    }
}
