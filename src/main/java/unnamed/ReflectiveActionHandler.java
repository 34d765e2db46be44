/*
 * Handles a launch request given as a JSON string by reading an action name and a data object from
 * it. For one specific action, it uses reflection to call a static method of a class looked up by
 * name, passing the Activity plus a url and a title taken from data. It returns true when that
 * call succeeds, and also when the context is not an Activity, where it logs and sends a
 * statistics event instead. Any other action, or any exception, gives false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ReflectiveActionHandler extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(final Context context, String params) {
        boolean result = false;

        try {
            // Malformed params throw JSONException, which the catch below turns into a false
            // result.
            JSONObject jsonObject = new JSONObject(params);
            String action = jsonObject.optString(StringDecryptor.decrypt(""));
            JSONObject data = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecryptor.decrypt(""))) {
                // The target method needs an Activity, so with any other context nothing is
                // opened, yet the request still counts as handled.
                if (!(context instanceof Activity)) {
                    String message = StringDecryptor.decrypt("");
                    LogUtils.loge(null, message);
                    JSONObject params2 = new JSONObject();
                    try {
                        params2.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        params2.put(StringDecryptor.decrypt(""), message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsManager.getIns(context).doStatistics(
                            StringDecryptor.decrypt(""),
                            params2);

                    return true;
                }
                // If data is absent it is null here, and the call throws; the catch then returns
                // false.
                String url = data.optString(StringDecryptor.decrypt(""));
                String title = data.optString(StringDecryptor.decrypt(""));
                // 通过反射调用目标类的静态方法
                Method method = Class
                        .forName(StringDecryptor.decrypt(""))
                        .getDeclaredMethod(
                                StringDecryptor.decrypt(""),
                                Activity.class, String.class, String.class);
                // setAccessible allows a non-public method to be called, and the null receiver
                // requires the method to be static.
                method.setAccessible(true);
                method.invoke(null, (Activity) context, url, title);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Only a missing class gets an extra log line; every failure still returns false.
            if (e instanceof ClassNotFoundException) {
                String message = StringDecryptor.decrypt("");
                LogUtils.loge(null, message);
            }
        }

        return result;
    }

}
