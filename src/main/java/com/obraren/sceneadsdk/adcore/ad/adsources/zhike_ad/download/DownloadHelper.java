/*
 * Answers two questions about a download URL: whether the finished file exists on disk, and
 * whether a task is currently downloading.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

/**
 * 下载任务的状态查询
 */
public class DownloadHelper {
    public static boolean isDownloaded(String url) {
        return DownloadTaskManager.isDownloadFinished(url);
    }

    public static boolean isDownloading(String url) {
        return DownloadTaskManager.getDownloadState(url) == DownloadTaskManager.STATE_DOWNLOADING;
    }
}
