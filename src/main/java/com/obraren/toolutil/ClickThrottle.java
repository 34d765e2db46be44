/*
 * Reports a call made within 1000 ms of the previous call as a repeated click.
 */
package com.obraren.toolutil;

public class ClickThrottle {

    private static long lastCallTime = 0;

    public static boolean isRepeatedClick() {
        long now = System.currentTimeMillis();
        boolean result = (now - lastCallTime) <= 1000;
        // The time is stored even for repeated calls, so taps every 900 ms keep reporting repeats.
        lastCallTime = now;
        return result;
    }
}
