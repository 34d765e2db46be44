/*
 * Runs WifiConnectManager against Robolectric's shadow WifiManager. A network present in the scan
 * results gets a saved configuration with a quoted SSID and is enabled, then fails once the
 * timeout passes with no connection. An SSID missing from the scans fails at once and nothing is
 * saved. Each test records callbacks in order through the shared listener, so it can assert
 * exactly one "failed".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectManagerTest {

    /**
     * The capabilities mark a WPA2-PSK network, which matches the password passed in the connect
     * test.
     */
    static ScanResult scanResult(String ssid, String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return r;
    }

    /**
     * One entry per callback, in call order; a success followed by a timeout would show up as two
     * entries.
     */
    private final List<String> results = new ArrayList<>();
    private final ConnectionSuccessListener listener = new ConnectionSuccessListener() {
        @Override
        public void success() {
            results.add("success");
        }

        @Override
        public void failed() {
            results.add("failed");
        }
    };

    @Test
    public void connectAddsConfigurationWithPasswordAndEnablesIt() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        shadowOf(wm).setScanResults(Collections.singletonList(scanResult("Home", "aa:bb:cc:dd:ee:ff", -40)));

        WifiConnectManager.withContext(app).withBssidCredentials("aa:bb:cc:dd:ee:ff", "Home", "secret123")
                .setTimeout(1000).withCallback(listener).start();

        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        assertEquals(1, configs.size());
        // The configuration stores the SSID inside double quotes, as WifiConfiguration expects.
        assertEquals("\"Home\"", configs.get(0).SSID);
        // getLastEnabledNetwork gives a Pair whose first element is the network id. The cast to
        // Integer makes both sides boxed objects for assertEquals(Object, Object).
        assertEquals((Integer) configs.get(0).networkId, shadowOf(wm).getLastEnabledNetwork().first);
        // no association reported by the radio (Robolectric's stub refuses reassociate): failed
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList("failed"), results);
    }

    @Test
    public void unknownNetworkFailsAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        // No scan results are set, so "Nowhere" cannot be found. The failure is checked right
        // after start() without idling the looper, so it must arrive synchronously.
        WifiConnectManager.withContext(app).withCredentials("Nowhere", "x").withCallback(listener).start();
        assertEquals(Collections.singletonList("failed"), results);
        assertTrue(wm.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void ssidQuoting() {
        // A bare name gets wrapped in quotes; a name already quoted comes back unchanged rather
        // than double-quoted.
        assertEquals("\"a\"", SsidUtils.toQuotedString("a"));
        assertEquals("\"a\"", SsidUtils.toQuotedString("\"a\""));
        // A fresh Robolectric environment reports no Wi-Fi connection.
        assertFalse(WifiConnectManager.isWifiConnected(RuntimeEnvironment.getApplication()));
    }
}
