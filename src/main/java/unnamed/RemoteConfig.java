/*
 * Provides one lazily created instance that answers three settings by looking up keys in a map of
 * values: a flag that defaults to false, a string that defaults to empty, and a flag that defaults
 * to true. The keys are produced through StringDecryptor when the instance is constructed. A
 * static set of known keys is filled once, when the class loads.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class RemoteConfig {

    /**
     * The field is volatile so that the double-checked lock in getInstance never hands another
     * thread a partly constructed object.
     */
    private static volatile RemoteConfig instance;

    /**
     * 默认为true的开关
     */
    private final String defaultTrueFlagKey;

    /**
     * 已知的远程配置key
     */
    private static final Set<String> knownKeys;

    static {
        StringDecryptor.decrypt("");
        knownKeys = new HashSet<>();
        knownKeys.add(StringDecryptor.decrypt(""));
        knownKeys.add(StringDecryptor.decrypt(""));
        knownKeys.add(StringDecryptor.decrypt(""));
        knownKeys.add(StringDecryptor.decrypt(""));
        knownKeys.add(StringDecryptor.decrypt(""));
        knownKeys.add(StringDecryptor.decrypt(""));
    }

    private final String flagKey;

    private final String stringKey;


    private HashMap<String, Object> values;

    public RemoteConfig() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        defaultTrueFlagKey = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        stringKey = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        flagKey = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        values = new HashMap<>();
    }

    public static RemoteConfig getInstance() {
        // The first check skips locking once the instance exists. The second check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the stored Boolean when the key is present and false otherwise.
     * isDefaultTrueFlagEnabled works the same way but returns true when its key is absent.
     */
    public boolean isFlagEnabled() {
        if (values.containsKey(flagKey)) {
            return (boolean) values.get(flagKey);
        }
        return false;
    }

    public String getString() {
        if (values.containsKey(stringKey)) {
            return (String) values.get(stringKey);
        }
        return "";
    }

    public boolean isDefaultTrueFlagEnabled() {
        if (values.containsKey(defaultTrueFlagKey)) {
            return (boolean) values.get(defaultTrueFlagKey);
        }
        return true;
    }

}
