/*
 * Tests ConnectWiFiDialog with ShadowConnectingWifiManager installed. With a matching WPA2 scan
 * result, a typed password adds exactly one configured network with a quoted SSID and shows the
 * connecting state. The dialog closes once the shadow reports the association. The constructor
 * that takes a password fills it in, and without a matching scan result the connect fails at once
 * and the dialog stays open.
 */
package com.obraren.business.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obraren.business.R;
import com.obraren.business.wifi.dailog.ConnectWiFiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ShadowConnectingWifiManager;
import unnamed.WifiConnectManager;

import java.util.Collections;
import java.util.List;

/**
 * The shadows setting swaps in ShadowConnectingWifiManager, which provides associate() to finish a
 * connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConnectingWifiManager.class)
public class ConnectWiFiDialogTest {

    @Test
    public void typedPasswordConnectsAndClosesTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow's scan results and configured networks are set and read on this manager.
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        ScanResult r = new ScanResult();
        r.SSID = "Cafe";
        r.BSSID = "11:22:33:44:55:66";
        // WPA2-PSK in the capabilities marks the network as secured with a password.
        r.capabilities = "[WPA2-PSK-CCMP]";
        shadowOf(wm).setScanResults(Collections.singletonList(r));

        ConnectWiFiDialog dialog = new ConnectWiFiDialog(activity, r.BSSID, "Cafe", 0);
        dialog.show();
        assertEquals("Cafe", ((TextView) dialog.findViewById(R.id.tv_wifi_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_wifi_password)).setText("pass1234");
        dialog.findViewById(R.id.tv_connect).performClick();

        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        assertEquals(1, configs.size());
        // WifiConfiguration stores plain SSIDs inside double quotes, which is why the value is
        // "\"Cafe\"".
        assertEquals("\"Cafe\"", configs.get(0).SSID);
        assertEquals("Connecting…", ((TextView) dialog.findViewById(R.id.tv_wifi_state)).getText().toString());
        // Still open while the connection is in progress; it closes only after the association.
        assertTrue(dialog.isShowing());

        ShadowConnectingWifiManager.associate(activity, "Cafe", r.BSSID);
        // Runs what the association queued on the main looper, which closes the dialog.
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
        assertEquals("Cafe", WifiConnectManager.getConnectedSsid(activity));
    }

    @Test
    public void knownPasswordIsFilledIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The five-argument constructor takes the known password; the BSSID is null and there is
        // no scan result for this SSID.
        ConnectWiFiDialog dialog = new ConnectWiFiDialog(activity, null, "Shop", "fromServer", -1);
        dialog.show();
        assertEquals("fromServer", ((EditText) dialog.findViewById(R.id.et_wifi_password)).getText().toString());
        dialog.findViewById(R.id.tv_connect).performClick();
        // not in the scan results: fails at once and stays open
        assertEquals("Could not connect", ((TextView) dialog.findViewById(R.id.tv_wifi_state)).getText().toString());
    }
}
