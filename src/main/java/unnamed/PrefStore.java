/*
 * Reads and writes a single string under a decrypted key, in a named preferences file opened with
 * the SDK's application context when the object is created.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class PrefStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));

    public String getValue() {
        return prefs.getString(StringDecryptor.decrypt(""));
    }

    public void setValue(String id) {
        prefs.putString(StringDecryptor.decrypt(""), id);
    }

}
