/*
 * Receives each stage of a guided permission request: already granted, about to request, skipped
 * within the interval, and the final result.
 */
package com.obraren.business.permission;

import java.util.List;

public interface PermissionCallback {
    void onGranted(List<String> list);

    void onRequestNeeded(List<String> list);

    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList, List<String> permanentlyDeniedList);

    void onSkipped(List<String> list);
}
