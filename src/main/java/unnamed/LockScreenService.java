/*
 * ARouter provider contract for starting the lock-screen feature with product, content and
 * environment settings, and for switching it on or off.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 锁屏服务
 */
public interface LockScreenService extends IProvider {

    void init(Application application, String dexKey, String prdId, String lsContentId, boolean testMode, int netMode);

    void setLAEnabled(boolean enabled);
}
