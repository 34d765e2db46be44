/*
 * Status checks over ZhikeDownloader. A download counts as confirmed for any status other than
 * none, so paused, failed and finished downloads all count.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

/**
 * 自有广告下载的状态查询
 */
public class ZhikeDownloadChecker {
    public static boolean isDownloading(String url) {
        return ZhikeDownloader.getStatus(url) == DownloadTaskManager.STATE_DOWNLOADING;
    }

    /** 用户已确认过（任务已建立或已下载完成） */
    public static boolean isDownloadConfirmed(String url) {
        return ZhikeDownloader.getStatus(url) != DownloadTaskManager.STATE_NONE;
    }
}
