/*
 * Combines refresh and state-changed callbacks with notices of position, layout, size, scroll,
 * visibility, selection, state and index changes. Each callback receives a Switchable or an
 * AdProvider, and six of them also pass height and maxHeight.
 */
package unnamed;

public interface StateListener extends RefreshListener, StateChangedListener {
    void onPositionChanged(Switchable switchable, int height, int maxHeight);

    void onLayoutChanged(AdProvider adProvider, boolean dragging, float percent, int offset, int height, int maxHeight);

    void onSizeChanged(AdProvider adProvider, int height, int maxHeight);

    void onScrollChanged(AdProvider adProvider, int height, int maxHeight);

    void onVisibilityChanged(Switchable switchable, boolean visible);

    void onSelectedChanged(AdProvider adProvider, boolean selected);

    void onStateChanged(Switchable switchable, boolean dragging, float percent, int offset, int height, int maxHeight);

    void onIndexChanged(Switchable switchable, int height, int maxHeight);
}
