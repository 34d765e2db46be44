/*
 * Keeps one device identifier from the SmAntiFraud SDK, cached in memory and in MMKV so
 * getDeviceId can answer at once. init must run first: it configures and creates the SDK and
 * registers a server callback that replaces the cached id whenever a valid, different one arrives.
 * After init, getDeviceId calls may also start a background fetch, until a valid id has been seen.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvHelper;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;

import java.util.HashSet;
import java.util.Set;

public class DeviceIdManager {

    private long lastInitTime;

    /**
     * Volatile because the background fetch and the server callback write it while callers read it
     * on other threads.
     */
    private volatile String deviceId = "";

    private boolean initialized = false;

    /**
     * Set before a fetch is queued and cleared when it ends, so calls in between skip queuing
     * another.
     */
    private volatile boolean fetching = false;

    /**
     * Once true, no further fetches are started for the life of the instance.
     */
    private volatile boolean hasValidId = false;

    private static volatile DeviceIdManager instance;

    private static final String deviceIdKey = StringDecryptor.decrypt("");

    private static final String organization = StringDecryptor.decrypt("");
    private static final String publicKey = StringDecryptor.decrypt("");

    public DeviceIdManager() {
        // Starts from the persisted id, or an empty string if none was stored.
        this.deviceId = MmkvHelper.openMmkv(StringDecryptor.decrypt(""))
                .getString(StringDecryptor.decrypt(""), "");
    }

    private boolean isValidDeviceId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            // Ids with this prefix count as unusable, just like empty ones.
            return !id.startsWith(StringDecryptor.decrypt(""));
        }
    }

    public static DeviceIdManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    private void fetchDeviceId() {
        String id = SmAntiFraud.getDeviceId();
        boolean valid = isValidDeviceId(id);
        if (valid) {
            hasValidId = true;
        }
        // Only a valid id differing from the cached one is stored, so repeated identical results
        // cause no writes.
        if (valid && !id.equals(deviceId)) {
            deviceId = id;
            MmkvHelper.openMmkv(StringDecryptor.decrypt(""))
                    .putString(deviceIdKey, id);
        }
        fetching = false;
    }

    private void refreshDeviceId() {
        // debounce: ignore if last init < 2s ago
        long now = SystemClock.elapsedRealtime();
        // Example: with init at 10000 ms elapsed time, a call at 11500 returns without fetching,
        // while one at 12500 may fetch.
        if (now - lastInitTime < 2000) return;
        if (fetching) return;
        if (hasValidId) return;

        fetching = true;
        CommonCachedExecutors.runInThread(() -> fetchDeviceId());
    }

    public String getDeviceId() {
        // Before init, or when init got an empty appId, the cached id is returned with no refresh.
        if (initialized) {
            refreshDeviceId();
        }
        return deviceId;
    }

    public void init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) return;

        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        Set<String> set = new HashSet<>();
        set.add(StringDecryptor.decrypt(""));
        set.add(StringDecryptor.decrypt(""));
        option.setNotCollect(set);

        SmAntiFraud.create(context, option);
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String id) {
                if (!isValidDeviceId(id)) return;
                if (!id.equals(deviceId)) {
                    deviceId = id;
                    MmkvHelper.openMmkv(StringDecryptor.decrypt(""))
                            .putString(StringDecryptor.decrypt(""), id);
                }
            }

            @Override
            public void onError(int i) {
            }
        });

        // Set only after the SDK is created and the callback registered, since getDeviceId starts
        // fetches once this flag is true.
        lastInitTime = SystemClock.elapsedRealtime();
        initialized = true;
    }
}
