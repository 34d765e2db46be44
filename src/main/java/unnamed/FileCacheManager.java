/*
 * Keeps a process-wide record of cache file paths and deletes queued files in batches. track adds
 * an existing file's absolute path to trackedFiles, and untrack removes that path and then runs
 * deleteTrackedFiles, which deletes whatever paths sit in pendingDeletes. removeStaleFile does no
 * deleting; it hands files with either of two name suffixes to CachePrefs. Both collections are
 * concurrent, so the methods can be called from several threads.
 */
package unnamed;

import android.os.Build;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件缓存管理工具类
 * 使用文件路径记录缓存文件
 */
public class FileCacheManager {

    /**
     * volatile ensures that a thread which sees a non-null instance also sees its fully built
     * collections.
     */
    private static volatile FileCacheManager instance;
    private Set<String> trackedFiles;
    private List<String> pendingDeletes;

    private FileCacheManager() {
        // ConcurrentHashMap.newKeySet exists only from API 24 (N), so older devices build an
        // equivalent concurrent set through Collections.newSetFromMap.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            trackedFiles = ConcurrentHashMap.newKeySet();
        }else {
            trackedFiles = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }
        pendingDeletes = new Vector<>();
    }

    public static FileCacheManager getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    public void untrack(File file) {
        // Only a file that still exists is untracked; for a null or missing file the event is only
        // logged and its path stays in trackedFiles.
        if (file != null && file.exists()) {
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + file.getName());
            trackedFiles.remove(file.getAbsolutePath());
            // Each successful untrack also flushes the delete queue.
            deleteTrackedFiles();
        }else {
            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+ (file != null ? file.getName() : StringDecryptor.decrypt("")) +StringDecryptor.decrypt(""));
        }
    }

    /**
     * 记录缓存文件
     *
     * @param file 缓存文件
     */
    public void track(File file) {
        // Null or nonexistent files are ignored, and the set holds one entry per absolute path, so
        // tracking the same file twice adds nothing.
        if (file != null && file.exists()) {
            trackedFiles.add(file.getAbsolutePath());
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + file.getName());
        }
    }

    /**
     * 将符合后缀的缓存文件交给CachePrefs记录
     *
     * @param file 缓存文件
     */
    public void removeStaleFile(File file) {
        // file must not be null, because getName is called without a check.
        String fileName = file.getName();
        // Only the end of the name is matched. Matching files are recorded through CachePrefs for
        // the app rather than deleted here.
        if (fileName.endsWith(StringDecryptor.decrypt(""))
                || fileName.endsWith(StringDecryptor.decrypt(""))) {
            CachePrefs.getInstance(SceneAdSdk.getApp())
                    .recordFilePath(file);
            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                    + file.getName()
                    + StringDecryptor.decrypt(""));
        }
    }

    /**
     * 批量删除本次的缓存文件
     */
    public void deleteTrackedFiles() {
        // An empty queue returns at once, without logging.
        if(pendingDeletes.size() == 0){
            return;
        }
        // Copying first lets the loop run while other threads append. Only the copied paths are
        // removed at the end, so any path added meanwhile waits for the next call.
        List<String> pendingDeletesCopy = new ArrayList(pendingDeletes);
        for (String filePath : pendingDeletesCopy) {
            File file = new File(filePath);
            // Missing or read-only files are skipped and the result of delete is ignored, yet
            // every copied path still leaves the queue.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        // The logged count is the number of paths processed, not the number of files actually
        // deleted.
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pendingDeletesCopy.size());
        pendingDeletes.removeAll(pendingDeletesCopy);
    }
}
