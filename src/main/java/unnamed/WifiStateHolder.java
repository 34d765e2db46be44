/*
 * Pairs a WiFi state with an optional map of WifiInfoItem entries keyed by string. The
 * one-argument constructor leaves the map null, so callers of getStateMap must handle null.
 */
package unnamed;

import com.obraren.business.wifi.state.IWiFiState;

import java.util.Map;

public class WifiStateHolder {
    private final IWiFiState wifiState;

    public IWiFiState getWifiState() {
        return wifiState;
    }

    private Map<String, WifiInfoItem> stateMap;

    public WifiStateHolder(IWiFiState wifiState) {
        this.wifiState = wifiState;
    }

    public Map<String, WifiInfoItem> getStateMap() {
        return stateMap;
    }

    public WifiStateHolder(IWiFiState wifiState, Map<String, WifiInfoItem> stateMap) {
        this.wifiState = wifiState;
        this.stateMap = stateMap;
    }
}
