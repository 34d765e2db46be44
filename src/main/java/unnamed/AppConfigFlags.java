/*
 * Static holder for several app switches and one cached string. Some are kept only in memory, and
 * others are mirrored to MMKV key-value storage under decrypted keys. Getters for the persisted
 * values read storage lazily, and their setters write both the field and storage, so those values
 * survive a restart. switchOn, configEnabled and configLoaded live only in memory and reset with
 * the process.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.utils.MmkvUtils;

public class AppConfigFlags {
    private static boolean switchOn;
    private static String cachedValue;
    private static boolean configLoaded;
    private static final String keyFlag = StringDecryptor.decrypt("");
    private static String keyCache = StringDecryptor.decrypt("");
    private static boolean firstRead = true;
    private static boolean cachedSwitch = false;
    private static boolean configEnabled = true;
    private static String keyConfigFlag = StringDecryptor.decrypt("");
    private static String keyFlagOther = StringDecryptor.decrypt("");

    /**
     * Storage is read only while the in-memory value is false. Once it is true it stays true in
     * memory; a stored false is read again on every call until setCachedSwitch runs.
     */
    public static boolean isCachedSwitchOn() {
        if (!cachedSwitch) {
            cachedSwitch = MmkvUtils.getBoolean(keyConfigFlag, false);
        }
        return cachedSwitch;
    }

    public static void onTagReceived(String string) {
    }

    public static void setSwitchOn(boolean z) {
        switchOn = z;
    }

    public static boolean isKeyFlagSet() {
        return MmkvUtils.getBoolean(keyFlag, false);
    }

    public static boolean isFlagOther() {
        return MmkvUtils.getBoolean(keyFlagOther, false);
    }

    public static void setFlagOther(boolean n) {
        MmkvUtils.putBoolean(keyFlagOther, n);
    }

    /**
     * Returns the in-memory value if it is non-empty; otherwise storage is read only on the very
     * first call. If that first read finds an empty string, later calls keep returning it without
     * reading storage again, until setCachedValue is called.
     */
    public static String getCachedValue() {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        if (firstRead) {
            cachedValue = MmkvUtils.getString(keyCache, "");
            firstRead = false;
        }
        return cachedValue;
    }

    public static boolean isConfigEnabled() {
        return configEnabled;
    }

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * Writes memory and storage together, so a later getCachedValue can return a non-empty value
     * without touching storage.
     */
    public static void setCachedValue(String value) {
        cachedValue = value;
        MmkvUtils.putString(keyCache, value);
    }

    public static boolean isSwitchOn() {
        return switchOn;
    }

    public static void setKeyFlag(boolean n) {
        MmkvUtils.putBoolean(keyFlag, n);
    }

    /**
     * Setting the enabled flag is also what marks config as loaded. isConfigLoaded stays false
     * until the first call here, while configEnabled reads true by default before that.
     */
    public static void setConfigEnabled(boolean n) {
        configEnabled = n;
        configLoaded = true;
    }

    public static void setCachedSwitch(boolean n) {
        cachedSwitch = n;
        MmkvUtils.putBoolean(keyConfigFlag, n);
    }
}
