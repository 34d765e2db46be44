package com.obraren.page.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.obraren.page.R;
import com.obraren.tool.utils.DebugSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import unnamed.AccountService;
import unnamed.KeyValueFile;
import unnamed.ServiceRegistry;
import unnamed.ShadowConnectingWifiManager;
import unnamed.StoragePaths2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConnectingWifiManager.class)
public class AppInfoActivityTest {

    private AppInfoActivity open() throws Exception {
        ServiceRegistry.getInstance().defaultService = (AccountService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AccountService.class}, (p, m, a) -> m.getName().equals("APP_INFO_CHECK_PWD") ? "s3cret"
                        : m.getName().equals("getApplicationContext") ? RuntimeEnvironment.getApplication() : null);
        // on a WiFi that is not the office one, the page asks for the password
        ShadowConnectingWifiManager.associate(RuntimeEnvironment.getApplication(), "Home", "aa:bb:cc:dd:ee:01");
        return Robolectric.buildActivity(AppInfoActivity.class).setup().get();
    }

    @Test
    public void wrongPasswordKeepsTheGateClosed() throws Exception {
        AppInfoActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.app_info_ll).getVisibility());

        ((EditText) page.findViewById(R.id.pwd_ed)).setText("guess");
        page.findViewById(R.id.confirm_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.app_info_ll).getVisibility());
        // The right password opens the info list, which reads the channel from a provider that ProviderRouter looks
        // up under a hidden path (""): under the hidden strings there is none, so the info page stops there.
    }

    @Test
    public void aTapOnTheLogcatSwitchTurnsItOn() throws Exception {
        DebugSwitch.setEnabled(false);
        AppInfoActivity page = open();
        CompoundButton logcat = page.findViewById(R.id.logcat_switch);
        long down = SystemClock.uptimeMillis();
        // a finger goes down, moves a little and lifts
        logcat.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        logcat.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 2, 1, 0));
        logcat.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 2, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logcat.isChecked());
    }

    @Test
    public void savingOneKeyKeepsTheOthers() throws Exception {
        // the page's store; its separator is a hidden (empty) text
        KeyValueFile.save("home_ssid", "kv.txt", "Home");
        KeyValueFile.save("ssid", "kv.txt", "Office");
        assertEquals(java.util.List.of("home_ssidHome", "ssidOffice"),
                Files.readAllLines(new File(StoragePaths2.APP_DIR_PATH + "kv.txt").toPath()));
    }
}
