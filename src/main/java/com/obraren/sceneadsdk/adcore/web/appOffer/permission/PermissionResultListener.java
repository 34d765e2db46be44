/*
 * Callback receiving a permission request's outcome and its dialog result.
 */
package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

public interface PermissionResultListener {
    /**
     * 授权回调事件
     */
    void onPermissionResult(Boolean withWriteExternalStorage, Boolean resultOfDialog);
}
