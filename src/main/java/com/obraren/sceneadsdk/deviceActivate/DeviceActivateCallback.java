/*
 * Receives the DeviceActivateBean produced by a device activation through its single onResult
 * method.
 */
package com.obraren.sceneadsdk.deviceActivate;

public interface DeviceActivateCallback {

    void onResult(DeviceActivateBean natureResult);

}
