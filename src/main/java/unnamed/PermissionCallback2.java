package unnamed;

import java.util.List;

public interface PermissionCallback2 {
    void onPermissionResult(com.permissionx.guolindev.request.O00O000O request, List<String> list);
}
