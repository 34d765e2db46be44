/*
 * Fans out Activity lifecycle events from an Application to any number of listeners.
 * registerLifecycle attaches the single static DISPATCHER to an Application, and each dispatcher
 * callback walks the shared LISTENERS list in insertion order. The list is read at every event, so
 * listeners added before or after registration both get later events. Nothing removes a listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把应用的 Activity 生命周期分发给登记的监听者
 */
public class ActivityLifecycleHub {

    /**
     * Copy-on-write, so addListener can run while a dispatch loop is iterating: the loop keeps its
     * snapshot, and a listener added mid-dispatch first hears the next event.
     */
    private static final List<Application.ActivityLifecycleCallbacks> LISTENERS = new CopyOnWriteArrayList<>();
    private static Application registeredWith; // 每个进程一个 Application，换了新的时重新注册

    private static final Application.ActivityLifecycleCallbacks DISPATCHER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Application.ActivityLifecycleCallbacks l : LISTENERS) l.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (Application.ActivityLifecycleCallbacks l : LISTENERS) l.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (Application.ActivityLifecycleCallbacks l : LISTENERS) l.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Application.ActivityLifecycleCallbacks l : LISTENERS) l.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (Application.ActivityLifecycleCallbacks l : LISTENERS) l.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (Application.ActivityLifecycleCallbacks l : LISTENERS) l.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (Application.ActivityLifecycleCallbacks l : LISTENERS) l.onActivityDestroyed(activity);
        }
    };

    /**
     * Adds the dispatcher only when the Application differs from the last one seen, so repeated
     * calls with one Application never add DISPATCHER to it twice. Synchronized so two threads
     * cannot both pass the check. A new Application also gets the dispatcher, and the earlier one
     * keeps it.
     */
    public static synchronized void registerLifecycle(Application application) {
        if (registeredWith != application) {
            application.registerActivityLifecycleCallbacks(DISPATCHER);
            registeredWith = application;
        }
    }

    /**
     * Adding the same listener twice means it is called twice per event. The list holds strong
     * references, so a listener stays reachable for the life of the process.
     */
    public static void addListener(Application.ActivityLifecycleCallbacks listener) {
        LISTENERS.add(listener);
    }
}
