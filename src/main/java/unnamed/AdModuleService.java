/*
 * Contract for an ARouter-provided ad module: it covers initialization with app and channel
 * identifiers, a debug switch, application callback registration and a check for initialization.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 初始化接口
 */
public interface AdModuleService extends IProvider {

    /**
     * 是否已经被初始化
     */
    boolean isInitialized();

    void setDebugMode(boolean isDebug);

    void init(Application context, String appId, String channelId, String channelWelfareId, boolean isTest, int serverType, String requestId);

    void registerCallbacks(Application application);
}
