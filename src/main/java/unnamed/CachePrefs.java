/*
 * Stores strings in a named preference store through a lazily created process-wide singleton. put
 * saves a value under a key with a fixed prefix added. recordFilePath appends a file's absolute
 * path and a separator to one growing string, so every recorded path shares a single entry under
 * PATHS_KEY.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import java.io.File;

public class CachePrefs {

    static {
        StringDecryptor.decrypt("");
    }

    private static final String PATHS_KEY = StringDecryptor.decrypt("");
    public static final String SEPARATOR = StringDecryptor.decrypt("");
    private SharePrefenceUtils prefs;
    private static CachePrefs instance;
    private String keyPrefix = StringDecryptor.decrypt("");

    private CachePrefs(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecryptor.decrypt(""));
    }

    private String prefixKey(String key) {
        return keyPrefix + key;
    }

    /**
     * The double-checked lock builds the instance only once. Later calls ignore their Context
     * argument and return the first instance.
     */
    public static CachePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (CachePrefs.class) {
                if (instance == null) instance = new CachePrefs(context);
            }
        }
        return instance;
    }

    public void put(String key, String path) {
        prefs.putString(prefixKey(key), path);
    }

    public void recordFilePath(File file) {
        // This is a read, append, write sequence, so each call adds to the earlier value.
        // Recording the same file twice stores its path twice.
        String paths = prefs.getString(PATHS_KEY) + file.getAbsolutePath() + SEPARATOR;
        prefs.putString(PATHS_KEY, paths);
    }
}
