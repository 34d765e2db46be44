/*
 * Keeps an in-memory set of registered activity names and logs a warning from a localized string
 * resource when validateActivity gets a name that was never registered. Registration has to happen
 * before validation for a name to pass, and the set only grows.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

class ActivityValidator {
    private final Set<String> validActivities
            = new HashSet<>();

    /**
     * A null or empty name is invalid even if it was registered.
     */
    private boolean isValidActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        return validActivities.contains(activityName);
    }


    private void logInvalid(String message) {
        LogUtils.logw(null, message);
    }

    private static ActivityValidator sInstance;

    private ActivityValidator() {}

    static ActivityValidator getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityValidator();
        }
        return sInstance;
    }

    /**
     * Needs BaseApplicationProxy to supply a context before it is called.
     */
    void validateActivity(String activityName) {
        Context context = BaseApplicationProxy.getContext();
        if (!isValidActivity(activityName)) {
            logInvalid(context.getResources().getString(R.string.activity_show_invalid_activity, activityName));
        }
    }

    void registerActivity(String activityName) {
        validActivities.add(activityName);
    }
}
