/*
 * Mutable holder for three device identifiers, OAID, CDID and a device id; each starts null and
 * changes only through its setter, with no checks.
 */
package com.obraren.sceneadsdk.adcore.core;

/** 设备标识：OAID、CDID、设备ID */
public class MdidInfo {
    private String oaid;
    private String cdid;
    private String deviceid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
