/*
 * Holds a process-wide on/off flag, on by default, changed through static accessors.
 */
package com.obraren.toolutil;

public class SwitchState {

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        SwitchState.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
