package unnamed;

import android.app.Application;

/**
 * ServiceRegistry 登记的服务：应用启动时以 Application 初始化
 */
public interface ActivityCallback {

    void init(Application application);
}
