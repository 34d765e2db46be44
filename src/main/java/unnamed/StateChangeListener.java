/*
 * Listener told the new state, enabled or not, whenever it changes.
 */
package unnamed;

public interface StateChangeListener {
    void onStateChanged(boolean isEnabled);
}
