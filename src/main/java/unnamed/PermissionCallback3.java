/*
 * Receives the outcome of a permission request together with the lists of granted and denied
 * permissions.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback3 {
    void onPermissionResult(boolean success, List<String> granted, List<String> denied);
}
