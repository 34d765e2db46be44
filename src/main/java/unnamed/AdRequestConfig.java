/*
 * Fluent setter for nested scrolling that returns an AdRequestConfig, so calls can be chained.
 */
package unnamed;

/**
 * 可刷新的布局（下拉刷新回调时交给监听者）
 */
public interface AdRequestConfig {
    AdRequestConfig setEnableNestedScroll(boolean enabled);
}
