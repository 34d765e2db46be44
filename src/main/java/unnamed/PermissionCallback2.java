/*
 * Single-method callback taking a ForwardScope request and a list of strings.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback2 {
    void onPermissionResult(com.permissionx.guolindev.request.ForwardScope request, List<String> list);
}
