/*
 * Check that records nothing: run is empty and getKey returns null.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

final class NoopCheck extends BaseCheck {

    NoopCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return null;
    }

    @Override
    public void run(Context context) {
    }

}
