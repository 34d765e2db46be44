/*
 * Interface through which shared code reads the app's build-time values: the Application,
 * per-platform ids and keys, a product id, a default channel, ad position ids and two feature
 * switches. Because it extends ActivityCallback, an implementation also takes an init(Application)
 * call.
 */
package unnamed;

import android.app.Application;

/**
 * 应用的构建配置(产品 id、各平台 key、开关)
 */
public interface AccountService extends ActivityCallback {
    Application getApplicationContext();
    String XIAOMI_APP_ID();
    String XIAOMI_APP_KEY();
    String OPPO_APP_KEY();
    String OPPO_APP_SECRET();
    String SIGMOB_APP_ID();
    String SIGMOB_APP_KEY();
    String KUAI_SHOU_APP_ID();
    String KUAI_SHOU_SOURCE_VIDEO_ID();
    String APP_INFO_CHECK_PWD();
    String PAP_APP_PM_ID();
    String PRODUCT_ID();
    boolean NEED_BOTTOM_TAB();
    int DEFAULT_CHANNEL();
    /**
     * The SPEED_UP_* getters come as old and new pairs, each pair holding a reward position id and
     * a flow position id.
     */
    String SPEED_UP_OLD_REWARD_AD_POSITION();
    String SPEED_UP_OLD_FLOW_AD_POSITION();
    String SPEED_UP_NEW_REWARD_AD_POSITION();
    String SPEED_UP_NEW_FLOW_AD_POSITION();
    boolean NEED_FREE_VIDEO_PROCESS();
}
