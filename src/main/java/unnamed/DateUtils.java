/*
 * Checks whether at least 86,400,000 ms, one day, has passed since a millisecond timestamp.
 */
package unnamed;

/**
 * description: 时间相关工具类
 */
public class DateUtils {


    /**
     * 距离startTime是否已过去至少一天
     */
    public static boolean isOlderThanOneDay(long startTime) {
        return System.currentTimeMillis() - startTime >= 86400000;
    }


}
