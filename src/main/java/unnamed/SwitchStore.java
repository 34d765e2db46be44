/*
 * Persists one on/off flag in a shared-preferences file opened with the SDK's application context.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

public class SwitchStore {
    private final SharePrefenceUtils prefs;
    public SwitchStore() {
        // 使用应用的Context
        prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
    }

    /**
     * 获取开关状态，默认开启
     */
    public boolean isEnabled() {
        // Returns true until setEnabled has stored a value.
        return prefs.getBoolean(StringDecryptor.decrypt(""), true);
    }
    /**
     * Writes under the same key that isEnabled reads.
     */
    public void setEnabled(boolean enabled) {
        prefs.putBoolean(StringDecryptor.decrypt(""), enabled);
    }
}
