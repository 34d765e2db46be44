/*
 * Keeps the difference between server time and the device clock, so currentTimeMillis returns
 * server-aligned time once updateCurrentTime has run. Before that the offset is 0 and plain device
 * time is returned.
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.Calendar;

/**
 * 以服务器时间校准的当前时间
 */
public class TimeCompat {

    private static volatile long sOffset;

    /**
     * @param serverTime 服务器返回的当前时间戳（毫秒）
     */
    public static void updateCurrentTime(long serverTime) {
        // Zero or negative server times are ignored and keep the previous offset. For example,
        // server 1000 with device 400 gives an offset of 600.
        if (serverTime > 0) {
            sOffset = serverTime - System.currentTimeMillis();
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares year and day of year in the device's default time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
