package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter IProvider service whose implementation must supply ten String values: several endpoint
 * URLs, a user property and an app key.
 */
public interface UrlProvider extends IProvider {
    String getBaseUrl();

    String getLoginUrl();

    String getUploadUrl();

    String getConfigUrl();

    String getReportUrl();

    String getDownloadUrl();

    String getDataServerUrl();

    String getTestDataServerUrl();

    String getUserProperty();

    String getUmengAppKey();
}
