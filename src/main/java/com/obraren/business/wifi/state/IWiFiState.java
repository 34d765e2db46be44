package com.obraren.business.wifi.state;

/**
 * WiFi 状态
 */
public enum IWiFiState {
    /** WiFi 未开启 */
    NO_OPEN_WIFI,
    /** WiFi 已开启，没有定位权限 */
    OPEN_WIFI_WITHOUT_LOCATION,
    /** WiFi 已开启，未连接 */
    OPEN_WIFI_WITHOUT_LINK,
    /** WiFi 已连接 */
    OPEN_WIFI_WITH_LINK,
    /** 附近没有 WiFi */
    OPEN_WIFI_WITHOUT_WIFI_INFO,
    /** 移动网络 */
    MOBILE_NETWORK
}
