package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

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
}
