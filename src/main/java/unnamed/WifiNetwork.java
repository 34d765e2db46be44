/*
 * Holds a snapshot of one scanned access point, copied field by field from a ScanResult when it is
 * built, plus a flag marking the current connection.
 */
package unnamed;

import android.net.wifi.ScanResult;

/** 扫描到的一个热点 */
public class WifiNetwork {
    public String ssid;
    public String bssid;
    public String capabilities;
    /** 信号强度 dBm */
    public int level;
    /** 是否当前已连接的热点 */
    public boolean connected;

    public WifiNetwork(ScanResult scanResult, boolean connected) {
        this.ssid = scanResult.SSID;
        this.bssid = scanResult.BSSID;
        this.capabilities = scanResult.capabilities;
        this.level = scanResult.level;
        this.connected = connected;
    }
}
