/*
 * Callback that delivers a single integer result code back to the caller.
 */
package unnamed;

/**
 * 统计缓存状态的回调
 */
public interface ResultCallback5 {

    void onResultCode(int resultCode);
}
