/*
 * Implements activity lifecycle callbacks to report a start event when an activity starts after
 * the app has been idle longer than the stored refresh interval. The pause callback stamps the
 * last-active time that the start callback compares against, so the two callbacks share state
 * through the timestamp store; the other callbacks do nothing. The first report carries false in
 * its flag property and later reports carry true.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtils;
import unnamed.PrefStore;
import unnamed.SwitchStore;
import unnamed.TimestampStore;

/**
 * Activity生命周期追踪器
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String logTag = StringDecryptor.decrypt("");

    private PrefStore installStore;
    private SwitchStore sessionFlagStore;
    private TimestampStore sessionTimeStore;

    /**
     * 是否已上报过启动事件
     */
    private boolean startReported = false;

    public ActivityLifecycleTracker() {
        installStore = new PrefStore();
        sessionFlagStore = new SwitchStore();
        sessionTimeStore = new TimestampStore();
    }

    private boolean isSessionExpired() {
        // Floors the current time at a fixed constant before comparing; abs makes a stored time
        // later than now count as elapsed too.
        final long now = Math.max(System.currentTimeMillis(), 946656000000L);
        final long timeSpan = Math.abs(now - sessionTimeStore.getLastTime());
        // Example: last time 1000, now 5000, interval 3000 gives a span of 4000 > 3000, so the
        // session is expired; a span equal to the interval is not.
        final boolean ret = timeSpan > sessionTimeStore.getRefreshInterval();
        LogUtils.logd(logTag, StringDecryptor.decrypt("") + ret);
        return ret;
    }

    private void saveInstallDateIfAbsent() {
        if (TextUtils.isEmpty(installStore.getValue())) {
            installStore.setValue(DateFormatUtils.formatDate(System.currentTimeMillis(),
                    StringDecryptor.decrypt("")));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // nothing...
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Inside an active session nothing is saved or reported, so moving between screens
            // produces one event per session.
            if (!isSessionExpired()) {
                return;
            }

            saveInstallDateIfAbsent();

            // Each new session clears the session switch.
            if (sessionFlagStore.isEnabled()) {
                sessionFlagStore.setEnabled(false);
            }

            JSONObject propertiesJSONObject = new JSONObject();
            propertiesJSONObject.put(StringDecryptor.decrypt(""), startReported);
            try {
                // Failing to read the class name drops only that property; the event is still
                // sent.
                propertiesJSONObject.put(StringDecryptor.decrypt(""), activity.getClass().getName());
            } catch (Exception ignored) {}
            SensorsDataTracker.getInstance().track(StringDecryptor.decrypt(""), propertiesJSONObject);

            // Set only after the event is tracked, so a JSONException before this leaves the next
            // report flagged as first again.
            startReported = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // nothing...
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause refreshes the last-active time; without a pause the next start compares
        // against the older stamp.
        sessionTimeStore.setLastTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // nothing...
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // nothing...
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // nothing...
    }
}
