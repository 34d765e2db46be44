package unnamed;

import com.permissionx.guolindev.request.oo0O0OO;

import java.util.List;

public interface PermissionResultCallback {

    void onPermissionResult(oo0O0OO scope, List<String> deniedList, boolean allGranted);

}
