/*
 * Describes a fluent builder for Wi-Fi scanning and connecting. The builder takes credentials,
 * with or without a BSSID, and returns ConnectOptions. Those options take a timeout and a success
 * callback and return the WifiConnector, whose start call runs the operation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiScan.ScanResultsListener;

public interface WifiConnector {
    void start();

    interface WifiConnectBuilder {
        @NonNull
        WifiConnector setScanCallback(@Nullable ScanResultsListener callback);

        @NonNull
        ConnectOptions withCredentials(@NonNull String ssid, @NonNull String password);

        @NonNull
        ConnectOptions withBssidCredentials(@NonNull String bssid, @NonNull String ssid, @NonNull String password);

        /**
         * Unlike the other builder calls this returns nothing, so it cannot be chained.
         */
        void setDisconnectCallback(@NonNull DisconnectionSuccessListener callback);
    }

    interface ConnectOptions {
        @NonNull
        ConnectOptions setTimeout(long timeout);

        @NonNull
        WifiConnector withCallback(@Nullable ConnectionSuccessListener callback);
    }
}
