/*
 * Decides whether an Activity belongs to the host app. If it does, a static boolean method found
 * by reflection judges it, and the answer is cached per canonical class name in a shared static
 * map. isSpecialActivity adds a substring test on the local class name.
 */
package unnamed;

import android.app.Activity;

import com.obraren.app.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过反射调用静态判断方法检查 Activity，结果按类名缓存
 *
 */
public class ActivityChecker {

    private static final Map<String, Boolean> resultCache = new HashMap<>();

    public static boolean isProxyActivity(Activity activity) {
        String clsName = activity.getClass().getCanonicalName();
        // Classes whose canonical name lacks the app package return false at once, with no
        // reflective call and no cache entry.
        if (clsName.contains(activity.getPackageName())) {
            if (!resultCache.containsKey(clsName)) {
                try {
                    boolean result = ((Boolean) Class.forName(StringDecryptor.decrypt(""))
                            .getMethod(StringDecryptor.decrypt(""), Activity.class).invoke(null, activity)).booleanValue();
                    resultCache.put(clsName, result);
                    return result;
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    // Failures are not cached, so a later call for the same class tries the
                    // reflective lookup again.
                    return false;
                }
            } else {
                return resultCache.get(clsName);
            }
        }
        return false;
    }

    public static boolean isSpecialActivity(Activity activity) {
        return isProxyActivity(activity) && activity.getLocalClassName().contains(StringDecryptor.decrypt(""));
    }

}
