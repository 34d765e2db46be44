/*
 * After the standard base setup, applies a translucent status bar with both color arguments set to
 * 0.
 */
package com.tools.base.activity;

import android.os.Bundle;

import unnamed.StatusBarConfig;

/**
 * <p> 基础Activity </p>
 */

public abstract class BaseTransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarConfig.apply(this, true, 0, 0);
    }
}
