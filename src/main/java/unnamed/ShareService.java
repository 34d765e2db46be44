/*
 * Marker service interface that adds nothing beyond ActivityCallback.
 */
package unnamed;

public interface ShareService extends ActivityCallback {
}
