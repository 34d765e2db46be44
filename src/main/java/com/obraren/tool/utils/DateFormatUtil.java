/*
 * Formats the current moment with a SimpleDateFormat pattern from StringDecryptor.decrypt, and
 * builds a new formatter on each call so no formatter instance is shared.
 */
package com.obraren.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String formatCurrentDate() {
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(com.obraren.app.StringDecryptor.decrypt(""));
        return sdf.format(currentDate);
    }

}
