/*
 * Stores the time of the last recordToday call in the app's private shared preferences, and lets
 * isShownToday check whether that time falls on the current calendar day.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Calendar;

public class DailyRecord {

    private static final String prefsName = StringDecryptor.decrypt("");

    private static final String timeKey   = StringDecryptor.decrypt("");

    /**
     * 记录当前时间
     */
    public static void recordToday() {
        // Does nothing while the SDK has no application, so nothing is written before it is set
        // up.
        if (SceneAdSdk.getApp() != null) {
            Calendar calendar = Calendar.getInstance();
            long currentTimeMillis = calendar.getTimeInMillis();
            SceneAdSdk.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(timeKey, currentTimeMillis)
                    .apply();
        }
    }

    /**
     * 返回记录的时间是否为今天
     */
    public static boolean isShownToday() {
        if (SceneAdSdk.getApp() != null) {
            long lastTime = SceneAdSdk.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getLong(timeKey, 0);
            // A stored value of 0 is the default when nothing was ever written, so it means "never
            // recorded".
            if (lastTime == 0){
                return false;
            }
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(lastTime);
            Calendar currentCalendar = Calendar.getInstance();
            // Both fields are compared in the default time zone, since day-of-year alone would
            // match, for example, day 45 of two different years.
            return currentCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                    && currentCalendar.get(Calendar.DAY_OF_YEAR) == lastCalendar.get(Calendar.DAY_OF_YEAR);
        }
        return false;
    }
}
