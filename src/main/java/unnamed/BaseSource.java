/*
 * Marker type that adds nothing to ActivityCallback, so an implementation needs only
 * init(Application).
 */
package unnamed;

public interface BaseSource extends ActivityCallback {
}
