/*
 * Holds a process-wide on/off flag and, only while it is on, tests whether the channel string, or
 * when that is empty the login service's API URL, contains a fixed marker string.
 */
package com.obraren.tool.utils;

import com.obraren.app.StringDecryptor;


import unnamed.LocalKeyValueStore;

public class DebugSwitch {

    /**
     * Starts off, so matchesNetworkTag returns false until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    public static boolean matchesNetworkTag() {
        if (enabled) {
            String channel = LocalKeyValueStore.getChannel();
            if (!channel.isEmpty()) {
                return channel.contains(StringDecryptor.decrypt(""));
            } else {
                // Net mode 0 selects getModeZeroApiUrl; any other mode selects getDefaultApiUrl.
                String url = com.obraren.tool.router.ProviderRouter.getInstance().getLoginService().getNetMode() == 0 ? com.obraren.tool.router.ProviderRouter.getInstance().getLoginService().getModeZeroApiUrl() : com.obraren.tool.router.ProviderRouter.getInstance().getLoginService().getDefaultApiUrl();
                return url.contains(StringDecryptor.decrypt(""));
            }
        }
        return false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
