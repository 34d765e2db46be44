package com.obraren.business.wifi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * wifi使用时长
 */
public class WiFiUserTimeBean {
    /**
     * wifi 使用时长
     */
    @JSONField(name = "wiFiUserTime")
    public long wiFiUserTime ;

    /**
     * 全网通 使用时长
     */
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime ;

    /**
     * 上次wifi 使用时长时间
     */
    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime ;

    /**
     * 上次全网应用 使用时长时间
     */
    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime ;
}
