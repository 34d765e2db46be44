/*
 * Registered with ARouter at /toolecpm/ecpm, it answers each AdProviderService query by reading
 * the matching value from ToolBootstrap.getConfig() at the moment of the call. Nothing is cached
 * here, so each answer reflects whatever that config holds then.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.ToolBootstrap;

@Route(path = "/toolecpm/ecpm")
public class EcpmProvider implements AdProviderService {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isEnabled() {
        return ToolBootstrap.getConfig().isEnabled();
    }

    @Override
    public String getAdUnitId() {
        return ToolBootstrap.getConfig().getAdUnitId();
    }

    @Override
    public String getAppId() {
        return ToolBootstrap.getConfig().getAppId();
    }

    @Override
    public String getAppSecret() {
        return ToolBootstrap.getConfig().getAppSecret();
    }

    @Override
    public EventCallback2 getConfig() {
        // Returns the config's loader rather than the config object itself.
        return ToolBootstrap.getConfig().getLoader();
    }

    @Override
    public String getAdNative() {
        return ToolBootstrap.getConfig().getAdNative();
    }

    @Override
    public boolean isTestMode() {
        // Test mode comes from the config's debug flag, not from a separate setting.
        return ToolBootstrap.getConfig().isDebugEnabled();
    }

    @Override
    public String getBidToken() {
        return ToolBootstrap.getConfig().getBidToken();
    }
}
