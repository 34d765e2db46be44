/*
 * Callbacks that report a download's start, progress, pause, cancel and completion, each
 * identified by its URL.
 */
package unnamed;

/**
 * 自有广告下载的回调
 */
public interface ZhikeDownloadListener {
    void onProgressUpdate(String downloadUrl, int progress, long totalSize);

    void onDownloadComplete(String url);

    void onDownloadCancel(String url);

    void onDownloadStart(String url);

    void onDownloadPause(String url);
}
