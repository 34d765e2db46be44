/*
 * Callbacks for a download task's start, stop, progress with speed, finish and state changes, each
 * keyed by its download address.
 */
package unnamed;

/**
 * 下载任务的状态回调（key 为下载地址）
 */
public interface DownloadListener {
    void onTaskStopped(String key);

    void onTaskStarted(String key);

    void onProgress(String key, int progress, long speed);

    void onTaskFinished(String key);

    void onStateChanged(String key);
}
