// Stand-in for the Sensors Analytics Android SDK: no served version has every member the code calls (5.2.1 lacks
// FragmentTrackHelper and PushAutoTrackHelper's hooks, 6.0.0 lacks enableHeatMap/enableReactNativeAutoTrack and
// sharedInstance(Context, SAConfigOptions)). Events get the super properties, pass the track callback, reach the
// listeners and wait in a queue that flush() empties (there is no upload).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every event, super property and profile value lives only in memory on one shared instance, so
 * nothing here survives a restart of the process.
 */
public class SensorsDataAPI {
    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    private static SensorsDataAPI instance;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> queue = new ArrayList<>();
    private final List<SAEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    private SensorsDataTrackEventCallBack callBack;
    private boolean collect = true;
    private String distinctId;

    /**
     * The first call builds a working tracker even if the SDK was never started, whereas the
     * Sensors SDK hands back an empty implementation that ignores calls until it is initialized.
     */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) instance = new SensorsDataAPI();
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        SensorsDataAPI api = sharedInstance();
        api.collect = options.collect;
        return api;
    }

    public void track(String eventName, JSONObject properties) {
        if (!collect || eventName == null) return;
        JSONObject merged = new JSONObject();
        try {
            copy(superProperties, merged);
            if (properties != null) copy(properties, merged);
            if (callBack != null && !callBack.onTrackEvent(eventName, merged)) return;
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("distinct_id", distinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", merged);
            synchronized (queue) {
                queue.add(event);
            }
            for (SAEventListener l : listeners) l.trackEvent(event);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The first-install mark is kept only in the in-memory profile, so each new process sends the
     * install event again; the Sensors SDK stores this flag on the device and tracks the install
     * once per installation.
     */
    public void trackInstallation(String eventName) {
        if (!profile.has("$first_install")) {
            try {
                profile.put("$first_install", true);
            } catch (JSONException ignored) {
            }
            track(eventName, null);
        }
    }

    public void identify(String id) {
        distinctId = id;
        for (SAEventListener l : listeners) l.identify();
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) return;
        try {
            copy(properties, superProperties);
        } catch (JSONException ignored) {
        }
    }

    public void profileSet(JSONObject properties) {
        if (properties == null) return;
        try {
            copy(properties, profile);
        } catch (JSONException ignored) {
        }
    }

    public void profileSetOnce(JSONObject properties) {
        if (properties == null) return;
        try {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!profile.has(k)) profile.put(k, properties.get(k));
            }
        } catch (JSONException ignored) {
        }
    }

    public void flush() {
        synchronized (queue) {
            queue.clear();
        }
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        this.callBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        listeners.add(listener);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack.addAll(types);
    }

    public void trackFragmentAppViewScreen() {
        if (!autoTrack.contains(AutoTrackEventType.APP_VIEW_SCREEN)) autoTrack.add(AutoTrackEventType.APP_VIEW_SCREEN);
    }

    public void enableDataCollect() {
        collect = true;
    }

    // no log, heat map or React Native pages in the stand-in
    public void enableLog(boolean enable) {
    }

    public void enableHeatMap() {
    }

    public void enableReactNativeAutoTrack() {
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            to.put(k, from.get(k));
        }
    }
}
