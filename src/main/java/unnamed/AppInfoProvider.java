package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Exposes device, user, app and environment values as an ARouter provider, so other modules can
 * look it up by route without compiling against its implementation. Two getter pairs give separate
 * API and H5 hosts, one pair for production and one for netMode 0, the test environment.
 */
public interface AppInfoProvider extends IProvider {
    String getBrand();
    String getPrdId();
    String getChannel();
    String getModel();
    String getImei();
    String getAppKey();
    String getOsVersion();
    String getUserId();
    String getAppId();
    String getOaid();
    String getSessionId();
    boolean isDisableAndroidId();
    int getPlatformType();
    int getScreenWidth();
    String getMacAddress();
    int getNetMode();
    int getAdType();
    String getToken();

    /** 正式环境的接口域名 */
    String getDefaultApiUrl();
    /** netMode 为 0(测试环境)时的接口域名 */
    String getModeZeroApiUrl();
    String getDefaultH5Url();
    String getModeZeroH5Url();
    String getSubPrdId();
    String getClientParam();
    String getClientExtraParam();
    String getXpValue();
    String getVmValue();
    String getProxyValue();
    String getWeChatAppId();
    String getWeChatAppSecret();
}
