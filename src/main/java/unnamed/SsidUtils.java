/*
 * Adds or strips the double quotes around SSID strings.
 */
package unnamed;

/** SSID 引号处理 */
public final class SsidUtils {

    /** 给字符串加上双引号（已有则不变） */
    public static String toQuotedString(String s) {
        // Null or empty input becomes a pair of quotes.
        if (s == null || s.isEmpty()) {
            return "\"\"";
        }
        // The length > 1 check stops a lone quote character from counting as already quoted, so
        // that input becomes three quotes.
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s;
        }
        return "\"" + s + "\"";
    }

    /** 系统配置里使用的 SSID 形式 */
    public static String normalize(String ssid) {
        return toQuotedString(ssid);
    }

    /** 去掉系统返回 SSID 两端的引号 */
    public static String unquote(String s) {
        // Strings that are not quoted, or are null, are returned as they are.
        if (s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
