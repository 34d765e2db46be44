/*
 * Starts plugin downloads through the FileDownloader library and keeps the started tasks in a map
 * keyed by app package. It records each started package in an insertion-ordered set and writes
 * that set as a JSON array to a file under the app path. The write runs on a global worker thread
 * behind a cross-process file lock. loadPendingIds reads the array back after a permission check,
 * and pauseDownload pauses one task. release pauses every task and drops both collections;
 * startDownload and savePendingId create them again lazily.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadTaskManager {

    /**
     * Keyed by app package, so a second startDownload for the same package replaces the map entry,
     * and pauseDownload and release then reach only the newest task for it.
     */
    private Map<String, com.liulishuo.filedownloader.BaseDownloadTask> downloadTasks;

    /*下载任务队列ID文件名*/
    private static final String pendingFileName = StringDecryptor.decrypt("");
    /**
     * A LinkedHashSet ignores duplicates and keeps first-insertion order, so the persisted array
     * lists each package once, in the order it was first started.
     */
    private Set<String> pendingIds = new LinkedHashSet<>();


    /**
     * 保存id
     */
    private synchronized void savePendingId(final String id) {
        // Null after release(), so it is rebuilt here on the next save.
        if (pendingIds == null) {
            pendingIds = new LinkedHashSet<>();
        }
        pendingIds.add(id);
        // The runnable serializes the set when it runs, not when it is posted, so several quick
        // calls may each write the set as it stands later.
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.Path.APP_PATH, StringDecryptor.decrypt(""));
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecryptor.decrypt(""));
                    FileChannel channel = randomAccessFile.getChannel();
                    FileLock fileLock = null;
                    // Polls every 500 ms with no upper limit, holding this worker thread until the
                    // lock is free; an IOException from tryLock is logged and retried the same
                    // way.
                    while (true) {
                        try {
                            fileLock = channel.tryLock();
                            // 其他进程持有锁时返回null，稍后重试
                            if (fileLock != null) {
                                break;
                            }
                        } catch (IOException e) {
                            LogUtils.loge(StringDecryptor.decrypt(""), e);
                        }
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Locking the manager keeps the synchronized savePendingId and release from
                    // changing pendingIds while JSONArray copies it.
                    synchronized (DownloadTaskManager.this) {
                        randomAccessFile.write(new JSONArray(pendingIds).toString().getBytes(StandardCharsets.UTF_8.name()));
                    }
                    // Release order is lock, then channel, then file, the reverse of how they were
                    // acquired.
                    fileLock.release();
                    channel.close();
                    randomAccessFile.close();
                } catch (IOException e) {
                    LogUtils.loge(StringDecryptor.decrypt(""), e);
                }
            }
        });
    }

    /**
     * 执行下载
     */
    public void startDownload(String url, String destinationPath, String appPackage, com.liulishuo.filedownloader.FileDownloadListener listener) {
        // Any empty argument makes the call a silent no-op: no task is created and the listener
        // never hears anything.
        if(TextUtils.isEmpty(url)
                || TextUtils.isEmpty(destinationPath)
                || TextUtils.isEmpty(appPackage)) {
            return;
        }

        // Progress is reported at most 100 times, the library retries a failed transfer up to 5
        // times, and the tag carries the package.
        com.liulishuo.filedownloader.BaseDownloadTask task = com.liulishuo.filedownloader.FileDownloader.getImpl().create(url)
                .setPath(destinationPath).setTag(appPackage)
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(5)
                .setListener(listener);

        if(downloadTasks == null){
            downloadTasks = new Hashtable<>();
        }
        downloadTasks.put(appPackage, task);
        //start download
        task.start();
        // Persisting happens after start() and only queues the file write, so it does not delay
        // the download.
        savePendingId(appPackage);
    }

    /**
     * Synchronized with savePendingId so the set is not cleared during an add; afterwards
     * pauseDownload returns early until the next startDownload.
     */
    public synchronized void release() {
        if(downloadTasks != null){
            Set<String> keys = downloadTasks.keySet();
            for(String key : keys){
                com.liulishuo.filedownloader.BaseDownloadTask task = downloadTasks.get(key);
                if(task != null){
                    task.pause();
                }
            }
            downloadTasks.clear();
            downloadTasks = null;
        }

        if(pendingIds != null){
            pendingIds.clear();
            pendingIds = null;
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(String appPackage) {
        if(downloadTasks == null || TextUtils.isEmpty(appPackage)){
            return;
        }

        com.liulishuo.filedownloader.BaseDownloadTask task = downloadTasks.get(appPackage);
        if(task == null){
            return;
        }

        task.pause();
    }

    /**
     * 加载本地id列表
     */
    public Set<String> loadPendingIds(Context context) {
        // Returns null, not an empty set, when there is no context or the permission is missing;
        // an empty set means the file is absent or could not be parsed.
        if (context == null ||
                ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Set<String> ids = new LinkedHashSet<>();
        File queueFile = new File(IConstants.Path.APP_PATH, pendingFileName);
        if (queueFile.exists() && queueFile.isFile()) {
            String data = FileUtil.readTextFromFile(queueFile.getPath());
            try {
                // A parse failure is logged and leaves ids empty, because the JSONArray
                // constructor throws before any element is added.
                JSONArray jsonArray = new JSONArray(data.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    ids.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                LogUtils.loge(StringDecryptor.decrypt(""), e);
            }
        }
        return ids;
    }
}
