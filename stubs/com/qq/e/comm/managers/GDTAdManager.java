// Stand-in for the GDT (Tencent) ad SDK: the manager; the buyer id sent with server-side bidding is made from the app id.
package com.qq.e.comm.managers;

public class GDTAdManager {
    String appId;

    public String getBuyerId() {
        return "gdt-buyer-" + appId;
    }
}
