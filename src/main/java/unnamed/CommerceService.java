/*
 * Service, initialised through init(Application) from ActivityCallback, that checks and starts
 * pages by string key and opens two fixed pages.
 */
package unnamed;

/**
 * 页面跳转服务
 */
public interface CommerceService extends ActivityCallback {
    boolean checkLaunchARouterShellActivity(String key);
    void launchARouterShellActivity(String key);
    boolean doLaunch(String key);
    void launchAboutUsActivity();
    void launchAppInfoActivity();
}
