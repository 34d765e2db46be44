/*
 * A Robolectric shadow for WifiManager, used by tests that need the device to join a network. It
 * extends the stock shadow and makes reassociate succeed. Its associate method sets the connection
 * info, marks an active connected WiFi network in the connectivity shadow, and only then sends the
 * network-state broadcast.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;

/** The radio for tests: reassociate() is accepted (Robolectric's own shadow leaves it to a stub that says no). */
@Implements(WifiManager.class)
public class ShadowConnectingWifiManager extends ShadowWifiManager {

    @Implementation
    protected boolean reassociate() {
        return true;
    }

    /** The radio joins ssid/bssid: connection info, an active WiFi network and the state broadcast. */
    public static void associate(Context context, String ssid, String bssid) throws Exception {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // A fixed address in the private range stands in for the one the network assigns, so code
        // that reads the IP gets a value that is not empty.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wm).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity state must match WiFi: the active network is of WIFI type, available
        // and CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast has no extras and goes out after both shadows are set, so a receiver that
        // reads the state when it hears it sees the joined network.
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }
}
