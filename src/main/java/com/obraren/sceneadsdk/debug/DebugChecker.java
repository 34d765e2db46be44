package com.obraren.sceneadsdk.debug;

import android.app.Activity;

import com.obraren.sceneadsdk.debug.check.DebugCheckManager;

public class DebugChecker {

    private final DebugCheckManager checkManager = DebugCheckManager.create();

    public DebugChecker(Activity activity) {
        checkManager.run(activity);
    }

    public void checkFailure() {
        throw null;
    }


}
