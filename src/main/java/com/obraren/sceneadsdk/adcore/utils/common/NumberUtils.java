/*
 * Static helpers that check whether a string is made only of digits, and that render a byte count
 * in 1024-based units up to terabytes.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import com.obraren.app.StringDecryptor;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * Returns true for an empty string, since the loop has nothing to reject. Character.isDigit
     * also accepts non-ASCII digits.
     */
    public static boolean isAllDigits(String val) {
        if (val == null) {
            return false;
        }
        for (int i = 0; i < val.length(); i++) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Divides by 1024 step by step and formats at the first unit where the next step would fall
     * below 1, rounding half up to scale places. For example, 1536 with scale 2 gives kiloByte 1.5
     * with megaByte below 1, so the result is "1.50" plus the unit suffix. Values below 1024 skip
     * rounding and use the double's own text, so 512 gives "512.0" plus the suffix.
     */
    public static String formatSize(double size, int scale) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + StringDecryptor.decrypt("");
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decrypt("");
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decrypt("");
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decrypt("");
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decrypt("");
    }

}
