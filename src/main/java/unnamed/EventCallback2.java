/*
 * Callbacks reporting play, pause, stop and volume changes for a media path.
 */
package unnamed;

public interface EventCallback2 {
    void onPlay(String path);

    void onPause(String path);

    void onStop(String path);

    void onVolumeChanged(String path, double volumePercent);
}
