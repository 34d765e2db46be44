/*
 * A no-argument callback with no result, used to signal that work has finished.
 */
package unnamed;

public interface VoidCallback {
    void onComplete();
}
