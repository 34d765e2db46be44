package com.obraren.sceneadsdk.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Asks the device's MSA (mobile security alliance) service for the OAID. The app carries no MSA SDK,
 * so every request answers as the MSA SDK does on a device it does not support.
 */
public class MiitHelper {
    /** The MSA SDK's error code for an unsupported device. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public interface AppIdsUpdater {
        void OnError(int errorCode);

        void OnOAIDAvalid(@NonNull String oaid);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        if (listener != null) {
            listener.OnError(INIT_ERROR_DEVICE_NOSUPPORT);
        }
    }
}
