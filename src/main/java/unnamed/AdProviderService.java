/*
 * Provider contract, looked up through IProvider, that exposes ad settings such as ids, secret,
 * config, test mode and bid token.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface  AdProviderService extends IProvider {

    boolean isEnabled();

    String getAdUnitId();

    String getAppId();

    String getAppSecret();

    EventCallback2 getConfig();

    String getAdNative();

    boolean isTestMode();

    String getBidToken();
}
