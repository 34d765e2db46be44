/*
 * Single-method callback fired when a speed test finishes.
 */
package unnamed;

/** 测速结束 */
public interface SpeedFinishListener {
    void onFinish();
}
