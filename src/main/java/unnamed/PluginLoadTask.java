/*
 * Holds one plugin's download state (its metadata bean, target file path, retry count and result
 * listener) and runs a verify-then-retry loop around an abstract download that subclasses supply.
 * checkAndDownload compares the file's MD5 with the bean's. On a mismatch it deletes the file and,
 * while the retry budget lasts, downloads again through onClose. Otherwise it hands the id and
 * path to the listener or reports failure. The listener is set through onResult and may stay null,
 * in which case failures are only logged.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * @describe：插件加载抽象类
 *
 */

public abstract class PluginLoadTask implements RewardCallback {
    private ResultCallback3 listener;
    private String filePath;
    private PluginListBean pluginBean;
    /**
     * Counts downloads started through onClose; it starts at 0 and only onClose changes it.
     */
    private int retryCount;
    protected Context context;

    static {
        StringDecryptor.decrypt("");
    }

    PluginLoadTask(Context context, PluginListBean bean, String filePath) {
        this.filePath = filePath;
        this.pluginBean = bean;
        this.context = context;
        retryCount = 0;
    }

    /**
     * 检查md5是否正确
     */
    boolean isMd5Valid() {
        // A missing or unreadable file counts as invalid, which makes checkAndDownload delete it
        // and retry if the budget allows.
        File file = new File(filePath);
        if(file.exists() && file.canRead()){
            String md5 = PluginFileManager.computeMd5(file);
            // Digests that differ only in letter case still match.
            return getMd5().equalsIgnoreCase(md5);
        }
        return false;
    }

    protected String getUrl() {
        return pluginBean.getUrl();
    }

    /**
     * 删除文件
     */
    void deleteFile() {
        File file = new File(filePath);
        if (file.exists() && file.canWrite()) {
            file.delete();
        }
    }

    abstract void download(String url, String filePath);

    @Override
    public void onResult(ResultCallback3 l) {
        listener = l;
    }

    String getId() {
        return pluginBean.getId();
    }

    protected int getRetryCount() {
        return retryCount;
    }

    @Override
    public void onClose() {
        // Incremented before downloading, so the next canRetry check already counts this attempt.
        retryCount += 1;
        download(getUrl(), filePath);
    }

    protected void retry() {
        onClose();
    }

    String getMd5() {
        return pluginBean.getMd5();
    }

    protected boolean canRetry() {
        // Retries are allowed while the count is 0 to 3; the fourth retry raises it to 4, after
        // which this returns false.
        return retryCount <= 3;
    }

    void logWarning(String msg){
        LogUtils.logw(StringDecryptor.decrypt(""), msg);
    }

    void notifyError(String msg){
        logWarning(StringDecryptor.decrypt("") + getUrl());
        if(listener != null){
            listener.onFailure(msg);
        }
    }

    void checkAndDownload(){
        // Read before retry() runs, so this call's decision uses the count as it stood before any
        // new attempt.
        final boolean canRetry = canRetry();
        boolean needDownload = false;
        boolean invalid = !isMd5Valid();
        if (invalid) {
            deleteFile();
            if (canRetry) {
                needDownload = true;
                retry();
            }
        }
        // When the MD5 matched and the budget remains, the id and path go to the listener. Once
        // the budget is spent, failure is reported whether or not the file matched.
        if (!needDownload) {
            //Md5校验完成后，尝试重试或回调调用失败。
            if (canRetry) {
                if (listener != null) {
                    listener.onDataReceived(getId(), filePath);
                }
            } else {
                notifyError(StringDecryptor.decrypt(""));
            }
        }
    }
}
