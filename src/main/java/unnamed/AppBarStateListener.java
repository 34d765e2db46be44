package unnamed;

/**
 * Told by {@link AppBarScrollHelper} where the page's AppBarLayout stands after each offset change.
 */
public interface AppBarStateListener {
    void onStateChanged(boolean completelyExpanded, boolean completelyCollapsed);
}
