/*
 * Service asked, from the web, to switch the home tab, with optional dialog text.
 */
package unnamed;

/**
 * 网页要求切换首页 tab 的服务
 */
public interface LauncherService extends ActivityCallback {
    void checkTabFromWeb(String nextPageType, String dialogContent);
}
