/*
 * Exposes the download tasks under the names used for the SDK's own ads. Its static methods
 * forward to DownloadTaskManager, and because that state is static it shares every task and
 * listener with it. addListener adapts a ZhikeDownloadListener to the DownloadListener callbacks.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;

import unnamed.DownloadListener;
import unnamed.ZhikeDownloadListener;

/**
 * 自有广告的下载器：与 DownloadTaskManager 同一套任务，按自有广告的名称与回调提供
 */
public class ZhikeDownloader extends DownloadTaskManager {
    private static volatile ZhikeDownloader instance;

    public static ZhikeDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloader.class) {
                if (instance == null) {
                    instance = new ZhikeDownloader();
                }
            }
        }
        return instance;
    }

    public static int getTaskId(String url) {
        return getDownloadId(url);
    }

    public static int getStatus(String url) {
        return getDownloadState(url);
    }

    public static String getFilePath(String url) {
        return getDownloadFilePath(url);
    }

    public static boolean isDownloaded(String url) {
        return isDownloadFinished(url);
    }

    public void startDownload(String url, String appName, boolean silent) {
        addDownload(url, appName, silent);
    }

    public void togglePause(String url) {
        pauseDownload(url);
    }

    public void addListener(ZhikeDownloadListener listener) {
        addDownloadListener(new DownloadListener() {
            // Failed downloads are reported as a cancel.
            @Override
            public void onTaskStopped(String key) {
                listener.onDownloadCancel(key);
            }

            @Override
            public void onTaskStarted(String key) {
                listener.onDownloadStart(key);
            }

            // Speed is dropped; the third value is the total size, read when the callback runs on
            // the main thread.
            @Override
            public void onProgress(String key, int progress, long speed) {
                listener.onProgressUpdate(key, progress, getTotalSize(key));
            }

            @Override
            public void onTaskFinished(String key) {
                listener.onDownloadComplete(key);
            }

            // onStateChanged is posted whenever a worker stops early, which also happens when a
            // newer run replaces it, so only a paused status is reported as a pause.
            @Override
            public void onStateChanged(String key) {
                if (getStatus(key) == STATE_PAUSED) {
                    listener.onDownloadPause(key);
                }
            }
        });
    }
}
