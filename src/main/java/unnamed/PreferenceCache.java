/*
 * Process-wide singleton that keeps one AlarmScheduler per cache name, each built on the
 * application context with a key made of the package name, a fixed infix and the cache name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;

import java.util.HashMap;

public class PreferenceCache {

    private static final String keyInfix = StringDecryptor.decrypt("");

    private Context appContext;
    private HashMap<String, AlarmScheduler> holders;

    private static PreferenceCache instance;

    private PreferenceCache(Context context) {
        holders = new HashMap<>();
        Context app = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext() returns null.
        appContext = app != null ? app : context;
    }

    public static PreferenceCache getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceCache(context);
        }
        return instance;
    }

    public AlarmScheduler getPrefs(String cacheName) {
        // A null or empty name returns null, and nothing is cached.
        if (!TextUtils.isEmpty(cacheName)) {
            // The lock makes concurrent callers share one holder per name instead of creating two.
            synchronized (holders) {
                AlarmScheduler holder = holders.get(cacheName);
                if (holder == null) {
                    holder = new AlarmScheduler(appContext,
                            appContext.getPackageName() + keyInfix + cacheName);
                    holders.put(cacheName, holder);
                }

                return holder;
            }
        }
        return null;
    }

}
