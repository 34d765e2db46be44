/*
 * Lets a ROM-specific strategy report whether it fits the current ROM and start an activity its
 * own way.
 */
package com.obraren.sceneadsdk.base.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * 针对特定 ROM 的兼容处理
 */
public interface RomCompat {

    boolean matchRom();

    void startActivity(Context context, Intent intent);
}
