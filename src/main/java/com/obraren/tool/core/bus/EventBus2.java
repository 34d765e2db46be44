/*
 * Passes values between components by string key. Each key lazily gets one shared MutableLiveData
 * kept in a static map. Posting sets or posts that channel's value, and observers subscribe to the
 * same channel. Each observer is wrapped so that it only receives values of the requested class.
 * Because this is LiveData, a newly added observer also gets the key's latest value.
 */
package com.obraren.tool.core.bus;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 LiveData 实现的按 key 分发的事件总线，观察者随生命周期解除
 */
public class EventBus2 {

    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    /**
     * Synchronized so that two threads asking for a new key at the same moment end up sharing one
     * channel.
     */
    private static synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> live = CHANNELS.get(key);
        if (live == null) {
            live = new MutableLiveData<>();
            CHANNELS.put(key, live);
        }
        return live;
    }

    public static <T> void post(String key, Class<T> type, T value) {
        send(key, value);
    }

    public static void post(String key, String value) {
        send(key, value);
    }

    public static void postValue(String key, String value) {
        channel(key).postValue(value);
    }

    private static void send(String key, Object value) {
        // setValue is allowed only on the main thread, so other threads use postValue. Posts made
        // before dispatch coalesce to the last value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel(key).setValue(value);
        } else {
            channel(key).postValue(value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void observe(String key, LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        Observer<Object> typed = value -> {
            if (type.isInstance(value)) {
                observer.onChanged((T) value);
            }
        };
        if (owner == null) { // no lifecycle given (MainTabLayout's tab clicks): observed for the app's life
            channel(key).observeForever(typed);
        } else {
            channel(key).observe(owner, typed);
        }
    }

    public static void observe(String key, LifecycleOwner owner, Observer<String> observer) {
        observe(key, owner, String.class, observer);
    }
}
