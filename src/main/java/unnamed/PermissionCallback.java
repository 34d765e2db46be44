package unnamed;

import com.permissionx.guolindev.request.oo0O0OO;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsDenied(oo0O0OO chainTask, List<String> filteredList);
}
