/*
 * Callback receiving a permission request's explain scope, the denied permissions and whether all
 * were granted.
 */
package unnamed;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface PermissionResultCallback {

    void onPermissionResult(ExplainScope scope, List<String> deniedList, boolean allGranted);

}
