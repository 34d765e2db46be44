package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

class DownloadTask extends PluginLoadTask {
    private com.liulishuo.filedownloader.o0O00OO0 downloadTask;
    private RetryHandler retryHandler;

    private void stopDownload() {
        this.downloadTask.pause();
        this.downloadTask.oOOooOoo(null);
        this.retryHandler.cancelRetry();
    }

    DownloadTask(Context context, PluginListBean pluginBean, String pluginPath) {
        super(context, pluginBean, pluginPath);
        this.retryHandler = new RetryHandler();
    }

    @Override
    void download(String url, String destPath) {
        File file = new File(destPath);
        String fileName = file.getName();

        this.downloadTask = com.liulishuo.filedownloader.oOo00Oo0.oo0O0OO().o0000OO(url)
            .setPath(destPath)
            .oOO0o0oO(file.getName())
            .o000Oo0O(1000)
            .oOoOO000(true)
            .oOOooOOo(3)
            .oOOooOoo(new com.liulishuo.filedownloader.oO0OO() {
                @Override
                protected void oO0o0oOo(com.liulishuo.filedownloader.o0O00OO0 task, int soFarBytes, int totalBytes) {
                    super.oO0o0oOo(task, soFarBytes, totalBytes);
                    int soFarKB = soFarBytes / 1000;
                    int totalKB = totalBytes / 1000;
                    LogUtils.logi(StringDecryptor.decrypt(""), fileName + StringDecryptor.decrypt("") + soFarKB + StringDecryptor.decrypt("") + totalKB + StringDecryptor.decrypt(""));
                    DownloadTask.this.retryHandler.scheduleRetry();
                }

                @Override
                protected void o00oo(com.liulishuo.filedownloader.o0O00OO0 task, Throwable throwable, int soFarBytes, int totalBytes) {
                    super.o00oo(task, throwable, soFarBytes, totalBytes);
                }

                @Override
                protected void o0000OO(com.liulishuo.filedownloader.o0O00OO0 task) {
                    super.o0000OO(task);
                    LogUtils.logi(StringDecryptor.decrypt(""), fileName + StringDecryptor.decrypt(""));
                    DownloadTask.this.checkAndDownload();
                }

                @Override
                protected void O00O000O(com.liulishuo.filedownloader.o0O00OO0 task, Throwable throwable) {
                    super.O00O000O(task, throwable);
                    DownloadTask.this.notifyError(throwable.getMessage());
                }

                @Override
                protected void OO0(com.liulishuo.filedownloader.o0O00OO0 task) {
                    super.OO0(task);
                    DownloadTask.this.retryHandler.scheduleRetry();
                }
            });
        this.downloadTask.start();
    }

    @Override
    void notifyError(String error) {
        this.stopDownload();

        if (this.canRetry()) {
            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getRetryCount());
            this.retry();
        } else {
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getRetryCount());
            StatsReporter.reportEvent(this.context, getUrl());
            super.notifyError(error);
        }
    }

    @Override
    void checkAndDownload() {
        this.stopDownload();
        super.checkAndDownload();
    }

    private final class RetryHandler extends Handler {
        private void cancelRetry() {
            this.removeMessages(1);
        }

        private void scheduleRetry() {
            this.removeMessages(1);
            this.sendEmptyMessageDelayed(1, 3000L);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                DownloadTask.this.logWarning(StringDecryptor.decrypt(""));
                DownloadTask.this.notifyError(StringDecryptor.decrypt(""));
            }
        }
    }
}
