/*
 * Holds an SSID and its password, read from server JSON by fastjson under the keys "ssid" and
 * "password".
 */
package com.obraren.business.wifi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务端返回的 WiFi 密码
 */
public class WiFiRequestPwdBean {
    @JSONField(name = "ssid")
    public String ssid;

    @JSONField(name = "password")
    public String password;
}
