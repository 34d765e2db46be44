/*
 * Stores a per-key timestamp through MmkvUtils and reports whether more than two days have passed
 * since it was written. recordCurrentTime writes the stamp and isExpired reads it back.
 */
package unnamed;

import com.obraren.tool.utils.MmkvUtils;

public class CacheExpiryUtils {

    /**
     * 判断是否过期
     *
     * @param key
     * @return 是否过期
     */
    public static boolean isExpired(String key) {
        long currentTime = System.currentTimeMillis();
        long lastRecordTime = getLastRecordTime(key);
        long interval = currentTime - lastRecordTime;
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. The comparison is strict, so an interval of
        // exactly two days is not yet expired.
        long tempInterval = 2 * 24 * 60 * 60 * 1000;
        boolean overdue = interval > tempInterval;
        return overdue;
    }

    /**
     * 获取上次记录的时间
     * @param key
     * @return
     */
    public static long getLastRecordTime(String key) {
        long lastRecordTime = MmkvUtils.getLong(key);
        return lastRecordTime;
    }


    /**
     * 记录当前时间
     * @param key
     */
    public static void recordCurrentTime(String key) {
        long currentTime = System.currentTimeMillis();
        MmkvUtils.putLong(key,currentTime);
    }
}
