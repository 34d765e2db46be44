/*
 * Lazily created singleton around MMKV key-value storage. init must run first. It keeps the
 * Application and initializes MMKV, using a custom directory and loading the native library
 * through ReLinker on KITKAT only. Each put and get helper opens the store named by
 * DEFAULT_STORE_ID through getMmkv. When enabled, getMmkv can move a SharedPreferences file of the
 * same name into MMKV and then clear that file.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.obraren.app.StringDecryptor;

public class MmkvStore {

    public final static String DEFAULT_STORE_ID = StringDecryptor.decrypt("");

    /**
     * volatile makes a fully constructed instance visible to other threads under the
     * double-checked locking in getInstance.
     */
    private static volatile MmkvStore instance = null;
    private Application application;
    /**
     * No setter in this class assigns cryptKey or multiProcess, so they keep their defaults of
     * null and false.
     */
    private String cryptKey;
    private boolean multiProcess;
    private boolean importSharedPrefs;

    private MmkvStore(){

    }

    public void init(Application application) {
        this.application = application;
        String mmkvDir = application.getFilesDir().getAbsolutePath() + StringDecryptor.decrypt("");
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // On KITKAT, MMKV is given a directory under filesDir and loads its native library
            // through ReLinker; other API levels use MMKV's default setup.
            MMKV.initialize(mmkvDir, libName -> ReLinker.loadLibrary(application, libName));
        }else {
            MMKV.initialize(application);
        }
    }

    public static MmkvStore getInstance() {
        // The first check avoids locking once the instance exists. The second check, made under
        // the lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (MmkvStore.class) {
                if (instance == null) {
                    instance = new MmkvStore();
                }
            }
        }
        return instance;
    }

    public MMKV getStore() {
        return getMmkv(DEFAULT_STORE_ID);
    }

    public MMKV getDefaultStore() {
        return getMmkv(StringDecryptor.decrypt(""));
    }

    /**
     * 获取MMKV实例
     * @param id 为null获取默认的MMKV实例
     * @return MMKV实例
     */
    public MMKV getMmkv(String id) {
        MMKV mmkv;
        // A null or empty id selects MMKV's default instance. The crypt key is passed only when
        // multiProcess is set, and every branch opens in MULTI_PROCESS_MODE.
        if (TextUtils.isEmpty(id)) {
            mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, multiProcess ? cryptKey : null);
        } else {
            if (multiProcess) {
                mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE, cryptKey);
            } else {
                mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
            }
        }
        // Import runs on every getMmkv call while the flag is set. Because the prefs are cleared
        // after import, later calls find nothing new to import.
        if (importSharedPrefs) {
            SharedPreferences sharedPreferences;
            if (TextUtils.isEmpty(id)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
            }else {
                sharedPreferences = application.getSharedPreferences(id, Context.MODE_PRIVATE);
            }
            // The prefs are cleared only after an import into a real MMKV instance, so a null
            // instance leaves the old data in place.
            if (mmkv != null) {
                mmkv.importFromSharedPreferences(sharedPreferences);
                sharedPreferences.edit().clear().apply();
            }
        }
        return mmkv;
    }

    public void putString2(String key, String value) {
        getStore().putString(key, value);
    }

    public String getString3(String key) {
        // Missing keys read as "" here; the int and long variants without a default return 0, and
        // getBoolean2 returns false.
        return getStore().getString(key, "");
    }

    public String getString2(String key, String defValue) {
        return getStore().getString(key, defValue);
    }

    public void putInt2(String key, int value) {
        getStore().putInt(key, value);
    }

    public int getInt2(String key, int defValue) {
        return getStore().getInt(key, defValue);
    }

    public int getInt3(String key) {
        return getStore().getInt(key, 0);
    }

    public void putBoolean2(String key, boolean value) {
        getStore().putBoolean(key, value);
    }

    public boolean getBoolean3(String key, boolean defValue) {
        return getStore().getBoolean(key, defValue);
    }

    public boolean getBoolean2(String key) {
        return getStore().getBoolean(key, false);
    }

    public void putLong2(String key, long value) {
        getStore().putLong(key, value);
    }

    public long getLong3(String key, long defValue) {
        return getStore().getLong(key, defValue);
    }

    public boolean contains2(String key) {
        return getStore().contains(key);
    }

    /**
     * Takes effect on the next getMmkv call, which includes every put and get helper.
     */
    public void setImportSharedPrefs(boolean importSharedPrefs) {
        this.importSharedPrefs = importSharedPrefs;
    }

    public long getLong2(String key) {
        return getStore().getLong(key, 0);
    }

    public void remove3(String key) {
        getStore().remove(key);
    }
}
