/*
 * Singleton that obtains the device OAID, caches it in shared preferences, and reports the first
 * real fetch result once to the analytics tracker. obtainOaid is the entry point. It uses a cached
 * value at once and refreshes it in the background, skips requesting when a retry flag is stored,
 * and otherwise starts one timed request. requestOaid picks OaidHelper or MiitHelper by
 * manufacturer and app key. In prefetch mode it only stores the result. Otherwise it reports the
 * result, saves it, runs the callback and dispatches state 3 on success or 4 on failure to
 * DeviceActivateManager.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.MiitHelper;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {
    private SharePrefenceUtils prefs;
    private String oaid;
    /**
     * Persisted, so the tracker event is sent at most once across launches.
     */
    private boolean reported;
    /**
     * Persisted. Once set it is never cleared here, so later obtainOaid calls take the retry
     * branch.
     */
    private boolean retryLater;
    /**
     * Held in memory only and never reset, so fetchOaidOnce starts at most one background fetch
     * per instance.
     */
    private boolean fetching = false;

    public OaidManager(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecryptor.decrypt(""));
        oaid = prefs.getString(StringDecryptor.decrypt(""));
        reported = prefs.getBoolean(StringDecryptor.decrypt(""), false);
        retryLater = prefs.getBoolean(StringDecryptor.decrypt(""), false);
    }

    private void fetchOaidOnce(Context context) {
        // Guards against a second background fetch.
        if (fetching) {
            return;
        }
        fetching = true;
        requestOaid(context, true, null);
    }

    private static volatile OaidManager instance;

    /**
     * Double-checked locking on a volatile field. Only the first caller's context builds the
     * instance, and later contexts are ignored.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }
    
    private void requestOaid(final Context context, final boolean prefetch, final Runnable callback) {
        SceneAdParams params = SceneAdSdk.getParams();

        // OaidHelper is used only when the manufacturer is not blocked and SceneAdParams provides
        // a non-empty app key.
        if (!isBlockedManufacturer() && params != null && !TextUtils.isEmpty(params.getShuMengAppKey())) {
            // 优先用数盟获取
            OaidHelper oaidHelper = new OaidHelper(new OaidHelper.OaidCallback() {
                @Override
                public void OnError(int errorCode) {
                    // Prefetch failures are silent. Only a normal request reports and dispatches
                    // the failure state 4.
                    if (!prefetch) {
                        reportResult(context, errorCode, "");
                        DeviceActivateManager.getInstance().dispatchStateChange(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    // A prefetch only updates the SDK value, the field and the cache. It has no
                    // callback and sends no report.
                    if (prefetch) {
                        SceneAdSdk.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        OaidManager.this.prefs.putString(StringDecryptor.decrypt(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }
                }
            });

            oaidHelper.init(context, params.getShuMengAppKey());
        } else {
            // A null manufacturer is replaced with a fixed string before the comparisons.
            String manufacturer = Build.MANUFACTURER == null ? StringDecryptor.decrypt("") : Build.MANUFACTURER.trim();
            // 其他的再用移动的
            if (StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer)
                    || StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer)) {
                if (!prefetch) {
                    // These two manufacturers skip MiitHelper and report the fixed code 1008611 as
                    // a failure.
                    reportResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().dispatchStateChange(4);
                }
                return;
            }

            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnError(int errorCode) {
                    if (!prefetch) {
                        reportResult(context, errorCode, "");
                        DeviceActivateManager.getInstance().dispatchStateChange(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (prefetch) {
                        SceneAdSdk.setOaid(oaid);
                        OaidManager.this.oaid = oaid;
                        OaidManager.this.prefs.putString(StringDecryptor.decrypt(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }
                }
            });
            miitHelper.getDeviceIds(context);
        }
    }

    /**
     * The order is: set the SDK value, run the callback, persist, then dispatch state 3. The
     * callback therefore runs before the cache is written.
     */
    private void saveOaid(String oaid, Runnable callback) {
        SceneAdSdk.setOaid(oaid);
        if (callback != null) {
            callback.run();
        }
        prefs.putString(StringDecryptor.decrypt(""), oaid);
        DeviceActivateManager.getInstance().dispatchStateChange(3);
    }

    private boolean isBlockedManufacturer() {
        // Trims the manufacturer and compares it case-insensitively with four fixed values.
        String manufacturer = Build.MANUFACTURER == null ? StringDecryptor.decrypt("") : Build.MANUFACTURER.trim();
        return StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer)
                || StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer)
                || StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer)
                || StringDecryptor.decrypt("").equalsIgnoreCase(manufacturer);
    }

    /**
     * Static. -1 means no normal request is in flight. obtainOaid sets it, and reportResult resets
     * it.
     */
    static long requestStartTime = -1;

    private void reportResult(Context context, int resultCode, String oaid) {
        // Elapsed time of the request. For example, a start at 10000 ms and a result at 10350 ms
        // gives 350.
        long duration = SystemClock.elapsedRealtime() - requestStartTime;
        LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + duration
                + StringDecryptor.decrypt("") + resultCode + StringDecryptor.decrypt("") + oaid);
        // Reset before the reported check, so a new request can start even when the event is
        // suppressed.
        requestStartTime = -1;
        if (reported) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), duration);
            // Success means exactly code 200. Other codes get a message from the switch, or the
            // default message for unlisted codes.
            jsonObject.put(StringDecryptor.decrypt(""), resultCode == 200);
            if (resultCode == 200) {
                jsonObject.put(StringDecryptor.decrypt(""), oaid);
            } else {
                String msg = StringDecryptor.decrypt("");
                switch (resultCode) {
                    case 1008611:
                        msg = StringDecryptor.decrypt("");
                        break;
                    case 1008612:
                        msg = StringDecryptor.decrypt("");
                        break;
                    case 1008613:
                        msg = StringDecryptor.decrypt("");
                        break;
                    case 1008615:
                        msg = StringDecryptor.decrypt("");
                        break;
                    case 500:
                        msg = StringDecryptor.decrypt("");
                        break;
                }
                jsonObject.put(StringDecryptor.decrypt(""), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecryptor.decrypt(""), jsonObject);
        // Persisting the flag stops the tracker event from being sent again on later launches.
        prefs.putBoolean(StringDecryptor.decrypt(""), true);
        reported = true;
        // Only code 500 with the network up sets retryLater. A 500 while offline does not.
        if (resultCode == 500 && Machine.isNetworkOK(context)) {
            // 请求失败，下次再请求
            retryLater = true;
            prefs.putBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    /**
     * 获取oaid
     */
    public void obtainOaid(Context context, final Runnable callback) {
        // A cached OAID completes the request at once and then starts a one-time background
        // refresh of the cache.
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+ oaid);
            saveOaid(oaid, callback);
            fetchOaidOnce(context);
            return;
        }

        // The retry flag makes this call dispatch failure state 4 without a timed request, still
        // trying a background fetch.
        if (retryLater) {
            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            DeviceActivateManager.getInstance().dispatchStateChange(4);
            fetchOaidOnce(context);
            return;
        }

        // A request is already in flight, so this call returns without running its callback.
        if (requestStartTime != -1) {
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, callback);
    }
}
