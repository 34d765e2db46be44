/*
 * Downloads a plugin file with the FileDownloader library and watches it for stalls. download
 * starts a forced re-download with three automatic retries. The started and progress callbacks
 * reset a three-second timer in RetryHandler, and if that timer fires it reports an error.
 * Completion and failure both call stopDownload first, so the old task is paused, cut off from its
 * listener and its timer cleared before the parent's logic runs. notifyError retries while
 * canRetry allows; otherwise it reports through StatsReporter and passes the error to the parent.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

class DownloadTask extends PluginLoadTask {
    private com.liulishuo.filedownloader.BaseDownloadTask downloadTask;
    private RetryHandler retryHandler;

    /**
     * Pausing, clearing the listener and cancelling the timer together mean that no late callback
     * or pending timeout from this task reaches the next attempt.
     */
    private void stopDownload() {
        this.downloadTask.pause();
        this.downloadTask.setListener(null);
        this.retryHandler.cancelRetry();
    }

    DownloadTask(Context context, PluginListBean pluginBean, String pluginPath) {
        super(context, pluginBean, pluginPath);
        // Handler's no-argument constructor binds to the constructing thread's Looper, so this
        // task must be built on a thread that has one.
        this.retryHandler = new RetryHandler();
    }

    @Override
    void download(String url, String destPath) {
        File file = new File(destPath);
        String fileName = file.getName();

        // setCallbackProgressTimes(1000) allows up to 1000 progress callbacks per download.
        // setForceReDownload(true) fetches the file again even if one already exists at destPath.
        this.downloadTask = com.liulishuo.filedownloader.FileDownloader.getImpl().create(url)
            .setPath(destPath)
            .setTag(file.getName())
            .setCallbackProgressTimes(1000)
            .setForceReDownload(true)
            .setAutoRetryTimes(3)
            .setListener(new com.liulishuo.filedownloader.FileDownloadSampleListener() {
                @Override
                protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.progress(task, soFarBytes, totalBytes);
                    // Sizes are divided by 1000 using integer division. For example, 2,500,000 of
                    // 5,000,000 bytes is logged as 2500 of 5000.
                    int soFarKB = soFarBytes / 1000;
                    int totalKB = totalBytes / 1000;
                    LogUtils.logi(StringDecryptor.decrypt(""), fileName + StringDecryptor.decrypt("") + soFarKB + StringDecryptor.decrypt("") + totalKB + StringDecryptor.decrypt(""));
                    // Each progress callback moves the stall deadline three seconds past the
                    // latest progress.
                    DownloadTask.this.retryHandler.scheduleRetry();
                }

                @Override
                protected void retry(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable, int soFarBytes, int totalBytes) {
                    super.retry(task, throwable, soFarBytes, totalBytes);
                }

                @Override
                protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    super.completed(task);
                    LogUtils.logi(StringDecryptor.decrypt(""), fileName + StringDecryptor.decrypt(""));
                    // Completion goes through this class's checkAndDownload override, which stops
                    // the task and timer before the parent check runs.
                    DownloadTask.this.checkAndDownload();
                }

                @Override
                protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
                    super.error(task, throwable);
                    DownloadTask.this.notifyError(throwable.getMessage());
                }

                @Override
                protected void started(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    super.started(task);
                    // Arming the timer at start covers a download that opens but never reports any
                    // progress.
                    DownloadTask.this.retryHandler.scheduleRetry();
                }
            });
        this.downloadTask.start();
    }

    @Override
    void notifyError(String error) {
        // Stopping first matters because the stall timer also calls this method. Without it, a
        // timed-out task would keep running beside the retry.
        this.stopDownload();

        if (this.canRetry()) {
            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getRetryCount());
            this.retry();
        } else {
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getRetryCount());
            // The failure is reported only once retries are used up, just before the parent
            // receives the error.
            StatsReporter.reportEvent(this.context, getUrl());
            super.notifyError(error);
        }
    }

    @Override
    void checkAndDownload() {
        this.stopDownload();
        // Stopping before the parent check ensures the old timer cannot fire an error after a
        // successful completion.
        super.checkAndDownload();
    }

    private final class RetryHandler extends Handler {
        private void cancelRetry() {
            // Message 1 is the only one this handler uses: the pending stall timeout.
            this.removeMessages(1);
        }

        private void scheduleRetry() {
            // Removing before sending keeps at most one timeout queued, so the deadline is always
            // three seconds after the latest start or progress event.
            this.removeMessages(1);
            this.sendEmptyMessageDelayed(1, 3000L);
        }

        @Override
        public void handleMessage(Message message) {
            // Reaching this point means three seconds passed with no start or progress callback.
            // The download is treated as stalled and sent through notifyError, which may retry it.
            if (message.what == 1) {
                DownloadTask.this.logWarning(StringDecryptor.decrypt(""));
                DownloadTask.this.notifyError(StringDecryptor.decrypt(""));
            }
        }
    }
}
