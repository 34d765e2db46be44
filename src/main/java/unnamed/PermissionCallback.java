/*
 * Single-method callback taking a PermissionX ExplainScope and a list of permission strings.
 */
package unnamed;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsDenied(ExplainScope chainTask, List<String> filteredList);
}
