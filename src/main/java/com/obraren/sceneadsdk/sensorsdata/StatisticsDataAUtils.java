package com.obraren.sceneadsdk.sensorsdata;

import android.os.Build;
import android.view.Surface;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {

    /** Copies every key of source into dest (dest's own keys of the same name are replaced). */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        try {
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String key = it.next();
                dest.put(key, source.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Like mergeJSONObject, but a key already held under another letter case is replaced, not doubled. */
    public static void mergeSuperJSONObject(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            for (Iterator<String> d = dest.keys(); d.hasNext(); ) {
                String old = d.next();
                if (!old.equals(key) && old.equalsIgnoreCase(key)) {
                    d.remove();
                }
            }
        }
        mergeJSONObject(source, dest);
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER == null ? StringDecryptor.decrypt("") : Build.MANUFACTURER.trim();
        return manufacturer.isEmpty() ? StringDecryptor.decrypt("") : manufacturer;
    }

    /** Width of the screen in its natural orientation, from the current rotation and size. */
    public static int getNaturalWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    public static int getNaturalHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }

    /** The user's profile: channel and the app's version, set once the inner tracking starts. */
    public static void initUserProperties() {
        JSONObject profile = new JSONObject();
        try {
            profile.put(StringDecryptor.decrypt(""), SceneAdSdk.getChannel(SceneAdSdk.getApp()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().profileSet(profile);
    }

    /** Properties sent with every tracked event from now on. */
    public static void registerSuperProperties() {
        JSONObject props = new JSONObject();
        try {
            props.put(StringDecryptor.decrypt(""), SceneAdSdk.getActivityChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().mergeSuperProperties(props);
    }
}
