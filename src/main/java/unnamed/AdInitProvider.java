/*
 * ARouter provider contract for setting debug mode and initialising with an application and a
 * server domain.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdInitProvider extends IProvider {
    void setDebugMode(boolean debugMode);

    void init(Application application, String adServerDomain);
}
