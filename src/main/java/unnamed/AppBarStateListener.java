/*
 * Receives two flags; when both are false, the bar is partly expanded.
 */
package unnamed;

/**
 * AppBarLayout 状态监听
 */
public interface AppBarStateListener {
    void onStateChanged(boolean completelyExpanded, boolean completelyCollapsed);
}
