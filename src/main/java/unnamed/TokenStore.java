/*
 * Lazily created singleton that keeps one token string in shared preferences, reading it through
 * getToken and logging the value before each write in saveToken.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

public class TokenStore {
    private static TokenStore instance;
    private SharePrefenceUtils prefs;

    static {
        StringDecryptor.decrypt("");
    }

    // 单例，仅通过 getInstance 创建
    private TokenStore(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecryptor.decrypt(""));
    }

    // Method to get the singleton instance
    public static TokenStore getInstance(Context context) {
        // Only the first caller's context opens the preferences; contexts passed on later calls
        // are ignored.
        if (instance == null) {
            instance = new TokenStore(context);
        }
        return instance;
    }

    // Method to retrieve the token
    public String getToken() {
        return prefs.getString(StringDecryptor.decrypt(""));
    }

    public void saveToken(String token) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
        // Writes under the same key that getToken reads from.
        prefs.putString(StringDecryptor.decrypt(""), token);
    }
}
