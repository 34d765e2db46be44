/*
 * Manages plugin package files on disk. The base folder is the app's external Downloads folder, or
 * internal files when that is unavailable or unreadable. downloadPlugin reuses an existing file
 * whose MD5 matches; otherwise it downloads to a temp path, strips the temp suffix and checks the
 * MD5 before reporting through DownloadCallback. copyAssetsInBackground runs only in the main
 * process: it deletes cache files whose names are not among the bundled asset names, then copies
 * missing assets into the cache folder. computeMd5 serves both the reuse check and the
 * post-download check.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PluginFileManager {
    /**
     * All four names are set once in the static block below; pluginDir names both the assets
     * subfolder listed for copying and the download subfolder.
     */
    private static final String pluginDir;
    private static final String cacheDir;
    private static final String tempSuffix;
    public static final String fileExtension;

    /**
     * 获取下载插件动态包存放的目录
     */
    public static String getDownloadDir(Context context) {
        // dirs[0] is the external path or empty, and dirs[1] is always the internal files path.
        String[] dirs = getStorageDirs(context);
        String rootDir = TextUtils.isEmpty(dirs[0]) ? dirs[1] : dirs[0];
        String dir = rootDir + File.separator + pluginDir;
        File downloadDir = new File(dir);
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }

        // canRead is also false when mkdir failed and the folder is missing, so this fallback
        // covers creation failure too and switches to internal storage.
        if (!downloadDir.canRead()) {
            // 自带强制降级策略
            dir = dirs[1] + File.separator + pluginDir;
            downloadDir = new File(dir);
            if (!downloadDir.exists()) {
                downloadDir.mkdir();
            }
        }

        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + dir);
        return dir;
    }

    /**
     * 删除缓存目录中多余的文件，如原来的版本代码，已经删除的插件
     */
    private static void deleteStaleFiles(Context context, String[] preservedPluginNames) {
        String cacheDirPath = getCacheDir(context);
        File cacheFolder = new File(cacheDirPath);
        // Nothing is done when the cache folder is missing, unwritable or empty.
        if (!cacheFolder.exists() || !cacheFolder.isDirectory() || !cacheFolder.canWrite() || cacheFolder.list().length <= 0) {
            return;
        }
        File files[] = cacheFolder.listFiles();
        // A null or empty name list means no plugins are bundled, so every cache entry is deleted;
        // File.delete removes only files and empty folders.
        if (preservedPluginNames == null || preservedPluginNames.length == 0) {
            //全部需要删除
            for (File it : files) {
                //删除所有文件
                it.delete();
            }

            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            //清除多余的文件
            List<File> delFiles = new ArrayList<>();
            StringBuilder delFileName = new StringBuilder();
            for (File file : files) {
                boolean deleted = true;
                for (String pluginPackage : preservedPluginNames) {
                    // A file survives if its name equals one fixed name or any asset name; with
                    // assets [a, b] and cache [a, c], only c is deleted.
                    if (StringDecryptor.decrypt("").equals(file.getName())
                            || file.getName().equals(pluginPackage)) {
                        deleted = false;
                        break;
                    }
                }
                if (deleted) {
                    delFiles.add(file);
                }
            }

            // Deletion waits until the scan ends; the removed names are joined for a single log
            // line.
            for (File file : delFiles) {
                delFileName.append(file.getName()).append(StringDecryptor.decrypt(""));
                file.delete();
            }

            if (delFiles.size() > 0) {
                LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + delFileName.toString());
            } else {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

        }
    }


    /**
     * Fire-and-forget form with no completion callback.
     */
    public static void copyAssets(final Context context) {
        copyAssetsInBackground(context, null);
    }

    /**
     * 获取插件动态包最终存放的地址
     */
    public static String getCacheDir(Context context) {
        // Same selection as getDownloadDir but with the cacheDir subfolder; if the folder is
        // unreadable the path falls back to internal storage.
        String[] dirs = getStorageDirs(context);
        String rootDir = TextUtils.isEmpty(dirs[0]) ? dirs[1] : dirs[0];
        String dir = rootDir + File.separator + cacheDir;
        File cacheDir = new File(dir);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        if (!cacheDir.canRead()) {
            // 自带强制降级策略
            dir = dirs[1] + File.separator + pluginDir;
            cacheDir = new File(dir);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
        }

        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + dir);
        return dir;
    }

    /**
     * Close errors are printed rather than thrown, so the finally blocks that call this keep
     * running.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        pluginDir = StringDecryptor.decrypt("");
        cacheDir = StringDecryptor.decrypt("");
        tempSuffix = StringDecryptor.decrypt("");
        fileExtension = StringDecryptor.decrypt("");
    }

    public static void downloadPlugin(Context context, PluginListBean pluginListBean, DownloadCallback callback) {
        String downloadUrl = pluginListBean.getUrl();
        String md5 = pluginListBean.getMd5();
        String appPackage = pluginListBean.getId();
        // The name is the URL's last path segment; a URL ending in '/' gives an empty name and
        // fails at once.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.onFailure(StringDecryptor.decrypt(""));
            }
            return;
        }

        // Adjusts the name's extension: fileExtension is appended when a marker is absent, or
        // replaces every occurrence of a suffix the name ends with.
        if (fileName.indexOf(StringDecryptor.decrypt("")) == -1) {
            fileName += fileExtension;
        } else if (fileName.endsWith(StringDecryptor.decrypt(""))){
            fileName = fileName.replace(StringDecryptor.decrypt(""), fileExtension);
        }

        final String downloadDir = getDownloadDir(context) + File.separator + fileName;
        File downloadFile = new File(downloadDir);
        // An existing file is compared by MD5, ignoring case: a match reports success with
        // fromServer false and skips the download, and a mismatch deletes the file and downloads
        // again.
        if (downloadFile.exists()) {
            LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + downloadFile.getName());
            String currentFileMD5 = computeMd5(downloadFile);
            if (!md5.toLowerCase().equals(currentFileMD5.toLowerCase())) {
                LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + downloadFile.getName());
                downloadFile.delete();
            } else {
                if (callback != null) {
                    LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + downloadFile.getName());
                    callback.onSuccess(appPackage, downloadDir, false);
                }
                return;
            }
        }

        // The download targets a temp path so a partial file never sits under the final name; a
        // leftover writable temp file is removed first.
        final String tempDownloadDir = downloadDir + tempSuffix;
        File tempFile = new File(tempDownloadDir);
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        final RewardCallback rewardCallback = DownloadRequestFactory.createRequest(context, pluginListBean, tempDownloadDir);
        rewardCallback.onResult(new ResultCallback3() {
            @Override
            public void onDataReceived(String appPackage, String result) {
                // result is the temp path; stripTempSuffix renames the file and returns the final
                // path.
                String fileName = stripTempSuffix(result);
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fileName);

                File receivedFile = new File(fileName);
                // A null expected hash or a mismatch deletes the received file and reports
                // failure, so the next call downloads again.
                if (md5 == null || !md5.equalsIgnoreCase(computeMd5(receivedFile))) {
                    receivedFile.delete();
                    if (callback != null) {
                        callback.onFailure("plugin md5 mismatch: " + receivedFile.getName());
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(appPackage, fileName, true);
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pluginListBean.getUrl());
        rewardCallback.onClose();
    }

    /**
     * 获取文件的md5加密串
     */
    public static String computeMd5(File targetFile) {
        // Returns an empty string on any failure, such as a missing file, which never equals a
        // real expected hash and so counts as a mismatch.
        String md5 = "";
        FileInputStream fis = null;
        try {
            byte[] buffer = new byte[8192];
            MessageDigest md5Digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            fis = new FileInputStream(targetFile);

            int len;                                                                //将文件中的数据读到buffer中
            while ((len = fis.read(buffer)) != -1) {
                //从buffer的第0位开始读取len个字节
                md5Digest.update(buffer, 0, len);
            }
            byte[] fileMD5 = md5Digest.digest();
            StringBuilder sb = new StringBuilder(fileMD5.length * 2);
            for (byte tmpByte : fileMD5) {
                // Masking gives 0..255; toHexString gives one digit below 0x10 (10 becomes "a"),
                // so a prefix goes first to keep each byte at a fixed width.
                int tempInt = tmpByte & 0xFF;
                if (tempInt < 0x10) {
                    sb.append(StringDecryptor.decrypt(""));
                }
                sb.append(Integer.toHexString(tempInt));
            }

            md5 = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return md5;
    }

    /**
     * 去掉临时后缀，返回下载完成的文件路径
     */
    private static String stripTempSuffix(String tempDownloadDir) {
        // If the file is missing or unwritable, the path is returned unchanged; otherwise every
        // occurrence of tempSuffix is removed from the path, the file is renamed, and the new path
        // is returned.
        File downloadFile = new File(tempDownloadDir);

        if (downloadFile.exists() && downloadFile.canWrite()) {
            String tempDownloadDir2 = tempDownloadDir;
            tempDownloadDir2 = tempDownloadDir2.replace(tempSuffix, "");
            File downloadFile2 = new File(tempDownloadDir2);
            downloadFile.renameTo(downloadFile2);
            downloadFile = downloadFile2;
        }

        return downloadFile.getAbsolutePath();
    }

    /**
     * 获取应用外部及内部存储路径
     */
    public static String[] getStorageDirs(Context context) {
        String[] dirs = new String[2];
        // getExternalFilesDir returns null when external storage is unavailable, which leaves
        // index 0 empty.
        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        if (externalDir == null) {
            dirs[0] = "";
        } else {
            dirs[0] = externalDir.getAbsolutePath();
        }

        dirs[1] = context.getFilesDir().getAbsolutePath();

        return dirs;
    }

    /**
     * fromServer is false when a verified existing file is reused and true after a fresh download.
     */
    public interface DownloadCallback {
        void onSuccess(String appPackage, String downloadPath, boolean fromServer);

        void onFailure(String message);
    }

    /**
     * 将assets中的插件文件复制到app存放动态包的缓存目录
     */
    public static void copyAssetsInBackground(final Context context, final Runnable callback) {

        // A secondary process returns before the try block, so the callback is never posted there;
        // in the main process the finally block posts it to the UI thread on success or failure.
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run()
            {  if (!isMainProcess(context)) {
                return;
            }

            final AssetManager am = context.getAssets();//获得AssetManager 管理器

            InputStream is = null;
                FileOutputStream os = null;
                File copyingFile = null;
                try {
                     //遍历assets目录下所有的文件名称，即为了解当前assets目录下有哪些插件需要拷贝
                    String[] pluginsName = am.list(pluginDir);
                    //删除多余的文件
                    deleteStaleFiles(context, pluginsName);
                    // With no asset list, deleteStaleFiles has already emptied the cache and
                    // nothing is copied.
                    if (pluginsName != null) {
                        String cacheDir = getCacheDir(context);
                        for (String filename : pluginsName) {
                            //获取加载目录下的文件，并创建缓存目录文件
                            File cacheFile = new File(cacheDir + File.separator + filename);
                            // Only the name is checked, so an existing cache file is kept whatever
                            // its contents.
                            if(cacheFile.exists()){
                                //已存在，不需要再次拷贝
                                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cacheFile.getAbsolutePath() + StringDecryptor.decrypt(""));
                                continue;
                            }
                            // Tracked so that a failed copy deletes the partial file; the
                            // exception ends the whole loop, and remaining assets are copied on a
                            // later run.
                            copyingFile = cacheFile;
                            cacheFile.createNewFile();
                            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cacheFile.getAbsolutePath());
                            //获得assets目录下的每一个文件的inputStream
                            is = am.open(pluginDir + File.separator + filename);
                            //获得缓存目录下对应的文件的os流
                            os = new FileOutputStream(cacheFile);

                            //通过inputStream读取assets目录文件，并写入缓存目录文件
                            byte[] buffer = new byte[1024];
                            int length = -1;
                            while ((length = is.read(buffer)) != -1) {
                                os.write(buffer, 0, length);
                            }
                            // 刷新OutputStream数据流以写出任何缓冲的输出字节
                            //io流的方法，在输出流关闭前，还以向底层设备写出缓冲的输出字节数据
                           os.flush();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    //拷贝失败时删除不完整的文件，下次重新拷贝
                    if (copyingFile != null) {
                        copyingFile.delete();
                    }
                } finally {
                    closeQuietly(os);
                    closeQuietly(is);
                    if (callback != null) {
                        ThreadUtils.runInUIThread(callback);
                    }
                }
            }
        });

    }

    /**
     * Compares the current process name with the package name; processes whose name differs from
     * the package name, such as ones with a ":suffix", return false.
     */
    static boolean isMainProcess(Context context){
        String processName = AppUtils.getCurProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }
}
