/*
 * Callbacks for player state, progress, position and size changes, each receiving the values named
 * in its parameters.
 */
package unnamed;

/**
 * 播放状态监听
 */
public interface PlayerEventListener {

    /**
     * 状态变化
     */
    void onPlayStateChanged(int width, int height, float position, boolean state);

    /**
     * 播放进度变化
     */
    void onProgressChanged(int current, int duration, float top, boolean play);

    void onPositionChanged(int width, int height);

    /**
     * 尺寸变化
     */
    void onSizeChanged(int duration, int state);
}
