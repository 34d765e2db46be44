package com.obraren.sceneadsdk.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

/** Network facts reported with errors and installs. */
public class NetUtil {

    /** True when a VPN tunnel interface (tun/ppp) is up. */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
