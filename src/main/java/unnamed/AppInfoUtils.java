/*
 * Reads app and device details through the Application taken from ServiceRegistry's default
 * service, and posts string events on EventBus2. The app key is the Android ID split in two: the
 * first four characters go into a format string, and getAppKeyTail returns the rest.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.core.bus.EventBus2;

public class AppInfoUtils {
    /**
     * 以设备标识的前4位格式化出app key
     */
    public static String getFormattedAppKey() {
        String androidId = DeviceIdProvider.getAndroidId(getApplication());
        // substring(0, 4) throws if the ID has fewer than four characters; for a 16-character ID
        // the key uses characters 0 to 3, and getAppKeyTail returns characters 4 to 15.
        return String.format(StringDecryptor.decrypt(""), androidId.substring(0, 4));
    }

    public static boolean isReleaseBuild() {
        // True only when both config flags are off, while isDebugMode checks just the first, so
        // the cached switch alone makes a build neither release nor debug.
        return !(AppConfigFlags.isConfigEnabled() || AppConfigFlags.isCachedSwitchOn());
    }

    /**
     * 获取app应用上下文
     *
     * @return {@link Application application}
     */
    public static Application getApplication() {
        return ServiceRegistry.getInstance().getDefaultService().getApplicationContext();
    }

    /**
     * 获取当前应用名称
     *
     * @param context 上下文
     */
    public synchronized static String getAppName(Context context) {
        // Any failure, such as a missing package or label resource, is printed and returns null;
        // callers must handle a null name.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes;
            labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isDebugMode() {
        return AppConfigFlags.isConfigEnabled();
    }

    /**
     * 发送事件
     */
    public static void postEvent(String message) {
        EventBus2.post(StringDecryptor.decrypt(""), message);
    }

    /**
     * @return 设备标识去掉前4位后的部分
     */
    public static String getAppKeyTail() {
        String androidId = DeviceIdProvider.getAndroidId(getApplication());
        return androidId.substring(4);
    }
}
