/*
 * Contract for an optional module started with the Application object.
 */
package unnamed;

import android.app.Application;

/** 存在时按类名启动的可选模块 */
public interface ModuleInitializer {
    void init(Application application);
}
