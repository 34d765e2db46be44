/*
 * Checks whether the app may post notifications and opens a settings screen where the user can
 * change that. The check chooses a path by API level. Below KitKat it returns true, on N and later
 * it asks NotificationManagerCompat, and in between it reflectively calls an AppOpsManager method
 * with an op value read from a field. The opener builds one intent whose action and data depend on
 * isSpecialModel and the API level.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.app.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionUtils {
    /**
     * Name of the AppOpsManager method looked up by reflection in isNotificationEnabled.
     */
    private static final String checkOpName = StringDecryptor.decrypt("");

    /**
     * Name of the AppOpsManager field whose int value is passed as the op to that method.
     */
    private static final String opPostNotificationField = StringDecryptor.decrypt("");

    /**
     * 判断是否开启通知权限
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        int sdkVersion = Build.VERSION.SDK_INT;
        // Below KitKat there is no check, so notifications count as enabled.
        if (sdkVersion < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        if (sdkVersion >= Build.VERSION_CODES.N) {

            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            boolean isOpened = manager.areNotificationsEnabled();

            return isOpened;
        } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecryptor.decrypt(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsManagerClass;
            try {
                appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
                // The method must take (int, int, String). It is called below with the op value,
                // the app uid and the package name.
                Method checkOpNoThrowMethod = appOpsManagerClass.getMethod(checkOpName, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsManagerClass.getDeclaredField(opPostNotificationField);

                // The field is read as a static value, so the object argument to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled. Any other mode returns false.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                // Any reflection or invocation failure falls through to return false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断是否是特殊机型
     * @return true为特殊机型
     */
    public static boolean isSpecialModel(){
        // Compares Build.MODEL exactly and case-sensitively with one fixed value.
        return StringDecryptor.decrypt("").equals(Build.MODEL);
    }

    /**
     * 打开通知设置界面
     *
     * @param context context
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (isSpecialModel()) {
            intent.setAction(StringDecryptor.decrypt(""));
            intent.setData(Uri.fromParts(StringDecryptor.decrypt(""), context.getPackageName(), null));
        } else {
            // O and later, then API 22 to 25 (strictly above LOLLIPOP), then LOLLIPOP and older
            // each get their own action. The first two pass the package name and uid as extras,
            // and the last passes a package URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), context.getPackageName());
                intent.putExtra(StringDecryptor.decrypt(""), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), context.getPackageName());
                intent.putExtra(StringDecryptor.decrypt(""), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringDecryptor.decrypt(""));
                intent.setData(Uri.fromParts(StringDecryptor.decrypt(""), context.getPackageName(), null));
            }
        }
        context.startActivity(intent);
    }
}
