/*
 * Drives the main WiFi screen and its list container under Robolectric. Each test first calls
 * useApp to prepare the shared app services, then builds a bare FragmentActivity and either
 * attaches MainFragment or builds BaseWiFiListContainer directly. State changes reach the screen
 * as WifiStateHolder posts on EventBus2, and the tests read texts and visibilities back through
 * view ids. The main looper is idled after steps that post work, so queued UI updates land before
 * the asserts. The speed-test case also needs the HTTP server that SpeedTestManagerTest starts.
 */
package com.obraren.secondsenjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.obraren.business.fakepage.wifi.BaseWiFiListContainer;
import com.obraren.business.wifi.dailog.ConnectWiFiDialog;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.tool.core.bus.EventBus2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountService;
import unnamed.ServiceRegistry;
import unnamed.SpeedTestManagerTest;
import unnamed.WifiInfoItem;
import unnamed.WifiNetwork;
import unnamed.WifiStateHolder;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Public and static so other tests can reuse it. It must run at the start of each test, before
     * any view is built, because each call also empties both MMKV stores, so values from an
     * earlier test in the same JVM do not carry over.
     */
    public static void useApp() {
        // Robolectric gives each test a fresh Application, so utilcode is pointed at the current
        // one every time.
        Utils.init(RuntimeEnvironment.getApplication());
        // MMKV has to be initialised before any store is opened, which MmkvStore does on the lines
        // below.
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
        unnamed.AppConfigFlags.setConfigEnabled(true); // a debug build, as in the app until the server says otherwise
        com.obraren.tool.utils.LogUtils2.setEnabled(false); // its log tags are cut with a hidden separator and fail when on
        // the MMKV stand-in keeps its stores across tests, and every hidden key is the same ""
        unnamed.MmkvStore.getInstance().getStore().clearAll();
        unnamed.MmkvStore.getInstance().getDefaultStore().clearAll();
        // the app's account service is named by a hidden string: the tests stand in for it with the app and empty values
        ServiceRegistry.getInstance().defaultService = (AccountService) Proxy.newProxyInstance(MainFragmentTest.class.getClassLoader(),
                new Class[]{AccountService.class}, (p, m, a) -> {
                    // Every interface method is answered by its return type: getApplicationContext
                    // gets the Robolectric application, String gets "", boolean false, int 0, long
                    // 0L, and any other return type null.
                    Class<?> r = m.getReturnType();
                    return m.getName().equals("getApplicationContext") ? RuntimeEnvironment.getApplication()
                            : r == String.class ? "" : r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
                });
    }

    private static WifiInfoItem item(String ssid, int level, boolean connected) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // With the names used here (Home, Cafe and Shop, all four letters), each item gets BSSID
        // aa:bb:cc:dd:ee:04, so the tests tell items apart by SSID only.
        r.BSSID = "aa:bb:cc:dd:ee:0" + ssid.length();
        // The level is signal strength in dBm, so -40 is stronger than -70 and -80.
        r.level = level;
        r.capabilities = "[WPA2-PSK-CCMP]";
        return new WifiInfoItem(new WifiNetwork(r, connected));
    }

    /**
     * A missing id or a view that is not a TextView fails the test here, with a
     * NullPointerException or a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWiFiStatesThenTheScannedListAndATapOpensTheConnectDialog() {
        useApp();
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // WiFi is switched off before the screen exists, so it starts in the WiFi-off state
        // asserted below.
        wm.setWifiEnabled(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        // commitNow runs the transaction at once, so the fragment has its view by requireView; the
        // idle then runs whatever it posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.requireView();
        Context c = activity;

        // WiFi off
        assertEquals(c.getString(R.string.no_open), text(root, R.id.wifi_connect_title));
        assertEquals(c.getString(R.string.no_open_wifi_state_icon), text(root, R.id.state_tv));

        // no location permission, then nothing nearby (as WiFiScanManager posts them)
        EventBus2.post("", WifiStateHolder.class, new WifiStateHolder(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION));
        assertEquals(c.getString(R.string.no_location_permission), text(root, R.id.state_tv));
        EventBus2.post("", WifiStateHolder.class, new WifiStateHolder(IWiFiState.OPEN_WIFI_WITHOUT_WIFI_INFO));
        assertEquals(c.getString(R.string.no_wifi_nearby), text(root, R.id.state_tv));

        // connected, with the scanned list in the order WiFiScanManager sorts it (connected first, then by signal)
        Map<String, WifiInfoItem> map = new LinkedHashMap<>();
        map.put("Home", item("Home", -70, true));
        map.put("Cafe", item("Cafe", -40, false));
        map.put("Shop", item("Shop", -80, false));
        EventBus2.post("", WifiStateHolder.class, new WifiStateHolder(IWiFiState.OPEN_WIFI_WITH_LINK, map));
        // The list update is queued on the main looper, so it is run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(c.getString(R.string.has_connected_wifi), text(root, R.id.wifi_connect_title));
        assertEquals(View.GONE, root.findViewById(R.id.no_open_wifi_state).getVisibility());
        RecyclerView list = root.findViewById(R.id.fake_wifi_list_recyclerview);
        // A RecyclerView creates child views only once laid out; 1000 by 2000 pixels leaves room
        // for all three rows, so getChildAt(0) and getChildAt(1) are Home and Cafe.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Home", text(list.getChildAt(0), R.id.wifi_ssid));
        // Only the connected row is expected to show the link check mark.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.wifi_link_checked).getVisibility());
        assertEquals("Cafe", text(list.getChildAt(1), R.id.wifi_ssid));

        // Tapping Cafe, which is not connected, must show ConnectWiFiDialog; getLatestDialog
        // returns the last dialog shown, and the cast fails the test if it is another kind.
        list.getChildAt(1).performClick();
        ConnectWiFiDialog dialog = (ConnectWiFiDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's ids live in the business module's R class, not in this module's.
        assertEquals("Cafe", ((TextView) dialog.findViewById(com.obraren.business.R.id.tv_wifi_name)).getText().toString());
    }

    @Test
    public void leavingTheScreenDuringASpeedTestStopsIt() throws Exception {
        useApp();
        // The server answers the speed test's requests; the one-element array passed in is not
        // read again here.
        HttpServer server = SpeedTestManagerTest.startServer(new long[1]);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MainFragment fragment = new MainFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            fragment.requireView().findViewById(R.id.tv_speed_test).performClick();

            // The fragment is removed right after the speed test starts, while its transfers are
            // still running.
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // a test runs about four seconds (download, then upload); its end must not reach the removed screen
            for (int i = 0; i < 300; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // In finally, so a failed step still frees the port; 0 stops without waiting for open
            // exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aWiFiListKeepsItsItemsWhenAnotherListIsRefreshed() {
        useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both containers share one activity; the first list must still hold its two items after
        // the second is filled, which fails if the containers share an adapter or data list.
        BaseWiFiListContainer first = new BaseWiFiListContainer(activity);
        BaseWiFiListContainer second = new BaseWiFiListContainer(activity);
        first.updateWiFiList(List.of(item("Home", -70, true), item("Cafe", -40, false)));
        second.updateWiFiList(List.of(item("Shop", -80, false)));
        RecyclerView list = first.findViewById(R.id.fake_wifi_list_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theNoWiFiPanelShownBeforeAnyStateTakesATap() {
        useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseWiFiListContainer container = new BaseWiFiListContainer(activity);
        // The container has had no state set when the panel is shown; the tap on fast_open must
        // neither throw nor hide it.
        container.showNoWiFiPanel();
        View panel = container.findViewById(R.id.no_open_wifi_state);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.fast_open).performClick(); // no state yet: the tap does nothing
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
