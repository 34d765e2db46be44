/*
 * Holds a process-wide debug flag, off by default, read and written through static accessors.
 */
package com.obraren.toolutil;

public class DebugSwitch {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        DebugSwitch.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
