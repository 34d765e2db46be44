/*
 * Keeps three in-memory values and one persisted day-of-year stamp. saveTodayStamp writes today's
 * day number to MMKV, and isNewDay compares the stored number with today's.
 */
package unnamed;

import java.util.Calendar;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.utils.MmkvUtils;

public class DailyState {
    private static boolean pendingFlag;
    private static boolean enabledFlag;
    private static String cachedDate;
    private static final String dayKey = StringDecryptor.decrypt("");

    public static boolean isPendingFlag() {
        return pendingFlag;
    }

    public static void saveTodayStamp() {
        // 记录今天是一年中的第几天
        MmkvUtils.putInt(dayKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }

    public static String getCachedDate() {
        return cachedDate;
    }

    public static void setPendingFlag(boolean n) {
        pendingFlag = n;
    }

    public static void setEnabledFlag(boolean n) {
        enabledFlag = n;
    }

    public static void setCachedDate(String n) {
        cachedDate = n;
    }
    /**
     * Only the day of year is compared, so a stamp saved on the same date in another year reads as
     * not new. With nothing saved, the default 0 never equals a real day (1 to 366), so the first
     * check is true.
     */
    public static boolean isNewDay() {
        // 记录的日期不是今天则视为新的一天
        return MmkvUtils.getIntOrDefault(dayKey, 0) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

}
