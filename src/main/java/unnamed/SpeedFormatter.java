/*
 * Splits a bytes-per-second rate into a display number and a unit, switching units at 1024 and
 * 1024*1024.
 */
package unnamed;

import java.util.Locale;

/** 速度格式化 */
public final class SpeedFormatter {

    /**
     * @param bytesPerSecond 每秒字节数
     * @return {数值, 单位}，如 {"1.50", "MB/s"}
     */
    public static String[] formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            // Negative input is clamped to 0. For example, 512 gives {"512", "B/s"}.
            return new String[]{String.valueOf(Math.max(bytesPerSecond, 0)), "B/s"};
        }
        if (bytesPerSecond < 1024 * 1024) {
            // For example, 1536 gives {"1.50", "KB/s"}. Locale.US keeps the decimal point as a
            // dot.
            return new String[]{String.format(Locale.US, "%.2f", bytesPerSecond / 1024.0), "KB/s"};
        }
        return new String[]{String.format(Locale.US, "%.2f", bytesPerSecond / 1024.0 / 1024.0), "MB/s"};
    }
}
