/*
 * Date helpers built on one SimpleDateFormat per thread. normalizeDate round-trips a timestamp
 * through formatted text, and getCurrentDateString formats the current time in the default
 * locale's date style.
 */
package com.obraren.toolutil.date;

import android.annotation.SuppressLint;

import com.obraren.app.StringDecryptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date utility class.
 */
public class DateUtil {
    static {
        StringDecryptor.decrypt("");
    }
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();
    private static final Object lock = new Object();


    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat getFormatter(String format) throws RuntimeException {
        // The cache holds one formatter per thread whatever the pattern, and applyPattern
        // retargets it on every call. A formatter returned earlier on the same thread therefore
        // changes pattern too.
        SimpleDateFormat df = formatCache.get();
        if (df == null) {
            // 保证一次只有一个线程初始化SimpleDateFormat
            synchronized (lock) {
                df = new SimpleDateFormat(format);
                // With lenient parsing off, out-of-range fields make parse fail instead of rolling
                // over.
                df.setLenient(false);
                formatCache.set(df);
            }
        }
        df.applyPattern(format);
        return df;
    }

    public static long normalizeDate(long timeMillis) {
        try {
            SimpleDateFormat formatter = getFormatter(StringDecryptor.decrypt(""));
            String dateFormat = formatter.format(new Date(timeMillis));
            // Parsing the formatted text back drops whatever the pattern does not print.
            return formatter.parse(dateFormat).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the input timestamp is returned unchanged.
        return timeMillis;
    }

    public static String getCurrentDateString() {
        DateFormat format = SimpleDateFormat.getDateInstance();
        return format.format(System.currentTimeMillis());
    }
}
