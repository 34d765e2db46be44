/*
 * Implements AppInfoProvider and is registered with ARouter under a fixed path so other modules
 * can look it up. Most getters read ToolBootstrap.getConfig() on every call, so they return the
 * current config. Channel and OAID come from the ad SDK's MDID info, with an empty string when
 * that info is null. A few values are fixed constants, and init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.ToolBootstrap;

@Route(path = "/toolconfig/config")
public class ToolConfigProvider2 implements AppInfoProvider {

    @Override
    public String getAppKey() {
        return ToolBootstrap.getConfig().getApiKey();
    }

    @Override
    public String getChannel() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        // The channel comes from the MDID cdid, not from the tool config.
        return mdidInfo != null ? mdidInfo.getCdid() : "";
    }

    @Override
    public int getAdType() {
        // A fixed value that does not depend on the config.
        return 352;
    }

    @Override
    public int getNetMode() {
        return ToolBootstrap.getConfig().getNetMode();
    }

    @Override
    public String getOaid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        return mdidInfo != null ? mdidInfo.getOaid() : "";
    }

    @Override
    public String getPrdId() {
        // The product id is taken from the config's description field.
        return ToolBootstrap.getConfig().getDescription();
    }

    @Override
    public boolean isDisableAndroidId() {
        // The Android ID is reported as disabled exactly when the ad SDK reports a logged-in user.
        return SceneAdSdk.isLoggedIn();
    }

    @Override
    public String getUserId() {
        return ToolBootstrap.getConfig().getUserId();
    }

    @Override
    public int getPlatformType() {
        return ToolBootstrap.getConfig().getPlatformType();
    }

    @Override
    public String getBrand() {
        return ToolBootstrap.getConfig().getBrand();
    }

    @Override
    public String getModel() {
        // The model is a fixed decrypted constant, not read from the device or the config.
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getImei() {
        // The IMEI is a fixed decrypted constant, not read from the device or the config.
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getMacAddress() {
        return ToolBootstrap.getConfig().getMacAddress();
    }

    @Override
    public String getOsVersion() {
        return ToolBootstrap.getConfig().getOsVersion();
    }

    @Override
    public int getScreenWidth() {
        // A fixed width, returned whatever the real screen size is.
        return 22500;
    }

    @Override
    public String getAppId() {
        return ToolBootstrap.getConfig().getAppId();
    }

    @Override
    public String getSessionId() {
        return ToolBootstrap.getConfig().getSessionId();
    }

    @Override
    public String getToken() {
        return ToolBootstrap.getConfig().getToken();
    }

    @Override
    public String getDefaultApiUrl() {
        return ToolBootstrap.getConfig().getServerUrl();
    }

    @Override
    public String getModeZeroApiUrl() {
        return ToolBootstrap.getConfig().getModeZeroApiUrl();
    }

    @Override
    public String getDefaultH5Url() {
        return ToolBootstrap.getConfig().getDefaultH5Url();
    }

    @Override
    public String getModeZeroH5Url() {
        return ToolBootstrap.getConfig().getModeZeroH5Url();
    }

    @Override
    public String getSubPrdId() {
        // The sub product id is taken from the config's fallback text field.
        return ToolBootstrap.getConfig().getFallbackText();
    }

    @Override
    public String getClientParam() {
        return ToolBootstrap.getConfig().getClientParam();
    }

    @Override
    public String getClientExtraParam() {
        return ToolBootstrap.getConfig().getClientExtraParam();
    }

    @Override
    public String getXpValue() {
        return ToolBootstrap.getConfig().getXpValue();
    }

    @Override
    public String getVmValue() {
        return ToolBootstrap.getConfig().getVmValue();
    }

    @Override
    public String getProxyValue() {
        return ToolBootstrap.getConfig().getProxyValue();
    }

    @Override
    public String getWeChatAppId() {
        return ToolBootstrap.getConfig().getWeChatAppId();
    }

    @Override
    public String getWeChatAppSecret() {
        return ToolBootstrap.getConfig().getWeChatAppSecret();
    }

    /**
     * Nothing to set up, since every getter reads its source when it is called.
     */
    @Override
    public void init(Context context) {

    }
}
