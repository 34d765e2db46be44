/*
 * Formats epoch milliseconds with a pattern, in the default locale and time zone, falling back to
 * a fixed pattern when none is given.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateFormatUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * @param pattern 格式，为空时使用 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(long time, String pattern) {
        String p = pattern == null || pattern.isEmpty() ? DEFAULT_PATTERN : pattern;
        // A new SimpleDateFormat is made per call, so concurrent callers never share one. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(p, Locale.getDefault()).format(new Date(time));
    }
}
