/*
 * Process-wide singleton that turns track and profile calls into outgoing analytics calls on
 * SensorsDataClient. Each track event is built from the cached common device properties, the
 * stored super properties and the caller's properties, plus network and same-day flags; profile
 * calls pass a copy of only the caller's properties to the matching profile method. While
 * PrivacyManager reports tracking enabled, calls are queued instead, and initialize(false)
 * rebuilds the common properties and replays the queue in call order. profileStore is locked on
 * itself both when super properties are merged in and when they are read for an event.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkTypeNames;
import unnamed.PrefStore;
import unnamed.SharedPrefJsonStore;

public class SensorsDataTracker {
    private static final String logTag = StringDecryptor.decrypt("");

    /**
     * Read from the Android ID; stays null until the constructor or initialize sets it, and is
     * added to the common properties only when non-empty.
     */
    private String deviceId = null;
    /**
     * Unmodifiable snapshot from buildCommonProperties; null if the constructor skipped building
     * it and initialize(false) has not run yet.
     */
    private Map<String, Object> commonProperties;

    private final SharedPrefJsonStore profileStore;
    private final PrefStore installDateStore;
    private SimpleDateFormat dateFormat;

    /**
     * Created on the first enqueue; null means nothing has been queued yet.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Holder class so the instance is created on the first getInstance call, with thread safety
     * from class initialization.
     */
    private static class InstanceHolder {
        private static final SensorsDataTracker instance = new SensorsDataTracker();
    }

    /**
     * With no stored install date it answers true; otherwise the stored string is compared with
     * the time formatted in this pattern, so both must use the same format to match.
     */
    private boolean isToday(long time) {
        String installDate = installDateStore.getValue();
        if (TextUtils.isEmpty(installDate)) {
            return true;
        }

        // Formatter is created once and reused by later calls.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
        }

        return installDate.equals(dateFormat.format(time));
    }

    private void dispatchEvent(EventType type, String event, JSONObject propertiesJSONObject) {
        if (PrivacyManager.getInstance().getTrackingEnabled()) {
            // The queued event keeps the caller's JSONObject reference, so changes the caller
            // makes later appear when the queue is replayed.
            enqueueEvent(type, event, propertiesJSONObject);
            return;
        }

        try {

            if (type.isTrack()) {
                // Merge order is common properties, then stored super properties, then the call's
                // own properties; mergeJSONObject decides which value wins on a shared key.
                JSONObject finalPropertiesObject = new JSONObject(commonProperties);
                synchronized (profileStore) {
                    StatisticsDataAUtils.mergeJSONObject(profileStore.getJson(), finalPropertiesObject);
                }
                StatisticsDataAUtils.mergeJSONObject(propertiesJSONObject, finalPropertiesObject);

                final String netType = NetworkTypeNames.getNetworkName(SceneAdSdk.getApp());

                // Adds a boolean from comparing the network name with a fixed string, then the
                // name itself.
                finalPropertiesObject.put(StringDecryptor.decrypt(""), netType.equals(StringDecryptor.decrypt("")));
                finalPropertiesObject.put(StringDecryptor.decrypt(""), netType);
                final long now = System.currentTimeMillis();
                finalPropertiesObject.put(StringDecryptor.decrypt(""), isToday(now));

                // a common property overrides the same key in the merged properties
                if (finalPropertiesObject.has(StringDecryptor.decrypt("")) && commonProperties.containsKey(StringDecryptor.decrypt(""))) {
                    finalPropertiesObject.put(StringDecryptor.decrypt(""), commonProperties.get(StringDecryptor.decrypt("")));
                }

                SensorsDataClient.getInstance().trackEvent(event, finalPropertiesObject);

            } else if (type.isProfile()) {
                // Profile events carry only the caller's properties copied into a new object;
                // common and super properties are not added and the event name is not read.
                final JSONObject objectToSend = new JSONObject();
                StatisticsDataAUtils.mergeJSONObject(propertiesJSONObject, objectToSend);

                // A profile type other than these two is dropped without a call.
                if (type == EventType.PROFILE_SET) {
                    SensorsDataClient.getInstance().profileSet(objectToSend);

                } else if (type == EventType.PROFILE_SET_ONCE) {
                    SensorsDataClient.getInstance().profileSetOnce(objectToSend);

                }
            }
        } catch (JSONException e) {
            // A JSONException from any put abandons the whole event after printing it.
            e.printStackTrace();
        }
    }

    private void enqueueEvent(EventType type, String eventName, JSONObject propertiesObject) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            // Events are appended in call order, and initialize replays them in that order.
            pendingEvents.add(new PendingEvent(type, eventName, propertiesObject));
        }
    }

    /**
     * Collects platform, SDK version, OS release, manufacturer, model, app version, screen size
     * and device id into an unmodifiable map; optional parts that fail are skipped or logged, so
     * some keys may be absent.
     */
    private Map<String, Object> buildCommonProperties() {
        Map<String, Object> properties = new HashMap<>();

        String constPlatform = StringDecryptor.decrypt("");
        properties.put(StringDecryptor.decrypt(""), constPlatform);
        try {
            // If the ad SDK service is absent or throws, both version entries are left out.
            IModuleSceneAdService adSdkModule = ModuleService.getService(IModuleSceneAdService.class);
            properties.put(StringDecryptor.decrypt(""), adSdkModule.getSDKVersionName());
            properties.put(StringDecryptor.decrypt(""), adSdkModule.getSDKVersionCode());
        } catch (Exception e) {
            //引用不到sdk文件则忽略
        }
        // A null OS release and an empty model are each replaced by a fixed placeholder; a
        // non-empty model is trimmed.
        properties.put(StringDecryptor.decrypt(""), (Build.VERSION.RELEASE == null) ? StringDecryptor.decrypt("") : Build.VERSION.RELEASE);
        String manufacturer = StatisticsDataAUtils.getManufacturer();
        properties.put(StringDecryptor.decrypt(""), manufacturer);

        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            model = model.trim();
            properties.put(StringDecryptor.decrypt(""), model);
        }

		try {
			// If the app's package info cannot be read, the error is logged and the version entry
			// is omitted.
			final PackageInfo packageInfo = SceneAdSdk.getApp().getPackageManager().getPackageInfo(SceneAdSdk.getApp().getPackageName(), 0);
			properties.put(StringDecryptor.decrypt(""), packageInfo.versionName);
		} catch (Exception e) {
			LogUtils.loge(logTag, StringDecryptor.decrypt(""));
			LogUtils.loge(logTag, e);
		}

		DisplayMetrics displayMetrics = SceneAdSdk.getApp().getResources().getDisplayMetrics();
		int widthPx = displayMetrics.widthPixels;
		int heightPx = displayMetrics.heightPixels;

		try {
			// If the window manager lookup or any display call throws, the catch falls back to the
			// size already held in widthPx and heightPx.
			WindowManager wm = (WindowManager) SceneAdSdk.getApp().getSystemService(StringDecryptor.decrypt(""));
			Display display = wm.getDefaultDisplay();
			int naturalWidth;
			int naturalHeight;
			int result = display.getRotation();

			// includes window decorations (statusbar bar/menu bar)
			if (Build.VERSION.SDK_INT >= 17) {
				Point realSize = new Point();
				display.getRealSize(realSize);
				widthPx = realSize.x;
				heightPx = realSize.y;
			}

			// The helpers receive the current rotation and both measured sizes, and their results
			// replace the measured values.
			naturalWidth = StatisticsDataAUtils.getNaturalWidth(result, widthPx, heightPx);
			naturalHeight = StatisticsDataAUtils.getNaturalHeight(result, widthPx, heightPx);

			properties.put(StringDecryptor.decrypt(""), naturalWidth);
			properties.put(StringDecryptor.decrypt(""), naturalHeight);
		} catch (Exception e) {
			properties.put(StringDecryptor.decrypt(""), widthPx);
			properties.put(StringDecryptor.decrypt(""), heightPx);
		}

		if (!TextUtils.isEmpty(deviceId)) {
			properties.put(StringDecryptor.decrypt(""), deviceId);
		}

		// Made unmodifiable because one snapshot is shared by every dispatched event.
		return Collections.unmodifiableMap(properties);
	}

    /**
     * Common properties are built here only when tracking is not enabled; otherwise they wait for
     * initialize(false). Both stores are created in either case.
     */
    private SensorsDataTracker() {
        if (!PrivacyManager.getInstance().getTrackingEnabled()) {
            deviceId = Machine.getDeviceAndroidId(SceneAdSdk.getApp());
            commonProperties = buildCommonProperties();
        }
        profileStore = new SharedPrefJsonStore();
        installDateStore = new PrefStore();
    }

    /**
     * Holds one deferred call exactly as it was passed to dispatchEvent.
     */
    private class PendingEvent {
        EventType eventType;
        String eventName;
        JSONObject properties;

        public PendingEvent(EventType eventType, String eventName, JSONObject properties) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    public static SensorsDataTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void profileSet(JSONObject properties) {
        // Passes a null event name, which profile dispatch never reads.
        dispatchEvent(EventType.PROFILE_SET, null, properties);
    }

    /**
     * With debug true nothing happens; with false the device id and common properties are
     * refreshed before the replay, so queued events are built with them.
     */
    public void initialize(boolean debug) {
        if (!debug) {
            deviceId = Machine.getDeviceAndroidId(SceneAdSdk.getApp());
            commonProperties = buildCommonProperties();

            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (PendingEvent e : pendingEvents) {
                        dispatchEvent(e.eventType, e.eventName, e.properties);
                    }

                    // Cleared after replay so a later initialize does not send any event twice.
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * Null input is ignored. Read, merge and write-back all happen under the profileStore lock, so
     * a concurrent track never merges a half-updated object.
     */
    public void mergeSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }

        synchronized (profileStore) {
            JSONObject superProperties = profileStore.getJson();
            StatisticsDataAUtils.mergeSuperJSONObject(properties, superProperties);

            profileStore.putJson(superProperties);
        }
    }

    public void track(String event, JSONObject properties) {
        dispatchEvent(EventType.TRACK, event, properties);
    }

}
