/*
 * Returns the device's Android ID and keeps the first non-empty result in a static field. A
 * login-service switch can disable it, and then an empty string is returned. While DebugSwitch is
 * enabled, a cached product ID from LocalKeyValueStore takes priority over the system setting.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.LogUtils2;

public class DeviceIdProvider {
    private static String androidId = "";

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // The cache is checked before the disable switch, so an ID already obtained keeps being
        // returned even after the switch is turned on.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        if (ProviderRouter.getInstance().getLoginService().isDisableAndroidId()) {
            //Android ID 被禁用时直接返回空
            LogUtils2.logDebug(StringDecryptor.decrypt(""));
            return "";
        }

        if (DebugSwitch.isEnabled()) {
            //优先使用缓存的ID
            String cachedId = LocalKeyValueStore.getCachedPrdId();
            if (!TextUtils.isEmpty(cachedId)) {
                androidId = cachedId;
            }
        }

        // Settings.Secure is queried only when neither the cache nor the debug override supplied a
        // value. Without a context, the empty string is returned.
        if (context != null && androidId.isEmpty()) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        }

        return androidId;
    }
}
