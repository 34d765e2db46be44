/*
 * Tests the WiFi scan path end to end under Robolectric. Each test nulls the WiFiScanManager
 * singleton, calls resumePendingScan and sets a scan listener. It then waits on the main looper
 * for the scan list and for the WifiStateHolder posted on EventBus2. The first test covers consent
 * sent to a loopback backend and kept in MmkvStore, then the state without location permission and
 * with WiFi off. The second shows that a failed password request still posts the scanned list, and
 * the third that the connected access point is picked among results that share an SSID.
 * scanWithLocation sets up the common preconditions.
 */
package com.obraren.business.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.obraren.business.account.LoginFacadeTest;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.secondsenjoy.MainFragmentTest;
import com.obraren.tool.core.bus.EventBus2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import unnamed.MmkvStore;
import unnamed.WifiInfoItem;
import unnamed.WifiStateHolder;

@RunWith(RobolectricTestRunner.class)
public class WiFiScanManagerTest {

    @Test
    public void consentGoesToTheBackendThenTheScanAndTheWiFiStateReachEventBus2() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainFragmentTest.useApp();
        List<IWiFiState> states = new ArrayList<>();
        // The bus hands a new observer its channel's last value at once; clearing right after
        // registering drops that, so only states from this run are counted.
        EventBus2.observe("", null, WifiStateHolder.class, h -> states.add(h.getWifiState()));
        states.clear();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        ScanResult cafe = new ScanResult();
        cafe.SSID = "Cafe";
        cafe.BSSID = "aa:bb:cc:dd:ee:01";
        cafe.capabilities = "[WPA2-PSK-CCMP]";
        shadowOf(wm).setScanResults(List.of(cafe));
        // Nulling the singleton makes getInstance build a new manager with no scan results left
        // from another test.
        ReflectionHelpers.setStaticField(WiFiScanManager.class, "instance", null);
        WiFiManagement.Companion.getInstance().resumePendingScan(); // as the new-user flow does once it is done
        List<String> scanned = new ArrayList<>();

        // The server gives the same all-true answer to any request body.
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":true,\"data\":true}")) {
            // the request's path and query separators are hidden strings: the path is the bare number they leave
            LoginFacadeTest.pointBackendAt(app, server.url() + "/");
            WiFiScanManager.getInstance().setScanListener(list -> scanned.add(list.toString()));
            LoopbackServer.awaitMain(() -> !states.isEmpty());
            // A non-null last body means the consent request actually reached the server.
            assertNotNull("the consent was posted", server.lastBody.get());
        }
        assertTrue("the consent is kept", MmkvStore.getInstance().getBoolean3("", false));
        // Exactly one scan list arrived during this run.
        assertEquals(1, scanned.size());
        // the scan found a network, but without the location permission the page is told so, not the list
        assertEquals(List.of(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION), states);

        // with the permission, the WiFi state decides: off
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // WiFi is switched off and start is called directly, so a second state is posted after the
        // first.
        wm.setWifiEnabled(false);
        WiFiScanManager.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest state is checked, because the earlier one is still in the list.
        assertEquals(IWiFiState.NO_OPEN_WIFI, states.get(states.size() - 1));
    }

    @Test
    public void aPasswordRequestThatFailsWithoutAnAnswerStillPostsTheScannedList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<WifiStateHolder> states = new ArrayList<>();
        // Keeps the whole holder rather than just its state, so the SSIDs in its map can be
        // checked too.
        EventBus2.observe("", null, WifiStateHolder.class, states::add);
        states.clear();
        scanWithLocation(app, network("Cafe", "aa:bb:cc:dd:ee:01"));
        // nothing listens on the backend's port: the request fails with a network error, whose reason is no JSON
        LoopbackServer.awaitMain(() -> !states.isEmpty());
        // Exactly one holder arrives: state OPEN_WIFI_WITHOUT_LINK, with the scanned SSID as its
        // only map key.
        assertEquals(1, states.size());
        assertEquals(IWiFiState.OPEN_WIFI_WITHOUT_LINK, states.get(0).getWifiState());
        assertEquals(List.of("Cafe"), new ArrayList<>(states.get(0).getStateMap().keySet()));
    }

    @Test
    public void theConnectedNetworkStaysInTheListWhenAnUnconnectedOneOfTheSameNameIsScannedFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The connection info and the active network say the device is on WiFi at BSSID ...02, the
        // second of the two Home results.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:02");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The unconnected ...01 is scanned first, so the connected one must win even though it
        // comes later.
        scanWithLocation(app, network("Home", "aa:bb:cc:dd:ee:01"), network("Home", "aa:bb:cc:dd:ee:02"));
        // Results are grouped by SSID, so both Home entries become one item with 2 networks, and
        // getNetwork returns the connected one.
        WifiInfoItem home = WiFiScanManager.getInstance().getWifiInfoMap().get("Home");
        assertTrue("the row shows the connected access point", home.getNetwork().connected);
        assertEquals(2, home.getNetworks().size());
    }

    /**
     * Builds a WPA2 scan result for the given SSID and BSSID.
     */
    private static ScanResult network(String ssid, String bssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[WPA2-PSK-CCMP]";
        return r;
    }

    /** A consented user with the location permission and location on scans with the backend unreachable. */
    private static void scanWithLocation(Application app, ScanResult... results) throws Exception {
        MainFragmentTest.useApp();
        MmkvStore.getInstance().putBoolean2("", true); // the consent, under its hidden key
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the location service and its provider are asked for by hidden names: "" stands for both here
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled("", true);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", lm);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        shadowOf(wm).setScanResults(List.of(results));
        // Binding port 0 picks a free port, and closing the socket leaves a port nothing listens
        // on, so backend requests fail with a connection error.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        LoginFacadeTest.pointBackendAt(app, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // Resets the singleton so the scan below starts from the setup just made.
        ReflectionHelpers.setStaticField(WiFiScanManager.class, "instance", null);
        WiFiManagement.Companion.getInstance().resumePendingScan();
        List<Object> scanned = new ArrayList<>();
        WiFiScanManager.getInstance().setScanListener(scanned::add);
        // Returns once the first scan list arrives; callers then read the state or the map.
        LoopbackServer.awaitMain(() -> !scanned.isEmpty());
    }
}
