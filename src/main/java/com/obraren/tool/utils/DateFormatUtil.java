package com.obraren.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String formatCurrentDate() {
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(com.obraren.app.o0000OO.o0O00OO0(""));
        return sdf.format(currentDate);
    }

}
