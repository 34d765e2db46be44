/*
 * Fetches a plugin list for an ad type, downloads every listed file, then reports the outcome and
 * cleans the download folder. loadPlugins drives the flow, and only in the main process.
 * requestPluginList turns the server reply into PluginListBean objects. downloadPlugins starts one
 * download per entry, and a background thread waits on a CountDownLatch until every download has
 * reported back. finishLoad then reports stats, deletes leftover files, marks the manager ready
 * once and posts the caller's callback to the UI thread. urlStates persists across calls and maps
 * each plugin URL to whether its latest download succeeded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * 插件列表请求与下载管理
 */
public class PluginManager {
    private static PluginManager instance;

    private CommerceNetController pluginApi;

    /**
     * Entries start as false in markAllPending, are set true by a download's success callback, and
     * are read by commitReady for reporting.
     */
    private Map<String, Boolean> urlStates;

    /**
     * Keeps the Context exactly as passed to the first getInstance call, while pluginApi gets that
     * context's application context.
     */
    private Context appContext;

    private boolean loaded;

    /**
     * finishLoad calls commitReady only while this is false. Because setReady is public, setting
     * it back to false lets the next finished load report its status again.
     */
    private boolean ready;

    private int adType;

    private PluginManager(Context context) {
        pluginApi = new CommerceNetController(context.getApplicationContext());
        urlStates = new HashMap<>();
        appContext = context;
        loaded = false;
        ready = false;
    }

    /**
     * 移除残留文件
     */
    private void removeStaleFiles(List<String> successUrlList) {
        // With no successful paths there is nothing to compare against; finishLoad uses
        // clearPluginDir for that case instead.
        if (successUrlList == null || successUrlList.size() <= 0) {
            return;
        }
        // The folder to scan is the parent of the first successful path, so only files in that one
        // directory are checked.
        String strFirstPath = successUrlList.get(0);
        File file = new File(strFirstPath);
        file = file.getParentFile();
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        // Selects files whose path ends with either of two suffixes and matches no successful
        // path, ignoring case. For example, with successes [d/a, d/b] and d holding a, b and c,
        // only c is removed, and only if its name has one of the suffixes.
        File[] files = file.listFiles((File pathname) -> {
            String path = pathname.getAbsolutePath();
            boolean isFile = path.endsWith(StringDecryptor.decrypt(""))
                    || path.endsWith(StringDecryptor.decrypt(""));

            boolean isStaleFile = true;
            for (String url : successUrlList) {
                if (path.equalsIgnoreCase(url)) {
                    isStaleFile = false;
                    break;
                }
            }
            if (isStaleFile && isFile) {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + path);
            }
            return isFile && isStaleFile;
        });
        if (files != null && files.length > 0) {
            for (File staleFile : files) {
                FileCacheManager.getInstance().removeStaleFile(staleFile);
            }
        }
    }

    /**
     * 单例，只初始化一次
     */
    public static PluginManager getInstance(Context context) {
        // Only the first call's context builds the instance; context arguments passed on later
        // calls are ignored.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager(context);
                }
            }
        }
        return instance;
    }

    private boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String curProcessName = SceneAdSdk.getCurProcessName(context);
        // Downloads happen only when the current process name equals the package name, so any
        // other process of the app skips the whole flow.
        return TextUtils.equals(curProcessName, packageName);
    }

    /**
     * 下载流程结束(成功，失败)
     */
    private void finishLoad(List<String> successUrlList, List<String> failUrlList, boolean installLoaderSuccess, @Nullable Runnable finishCallback) {
        // The pair report runs even when both lists are null, which happens on the empty-list
        // path.
        StatsReporter.reportListPair(appContext, successUrlList, failUrlList);
        if (successUrlList != null && successUrlList.size() > 0) {
            StatsReporter.reportListWithFlag(appContext, successUrlList, installLoaderSuccess);
        }
        loaded = true;
        // If nothing succeeded, every entry in the download folder is removed; otherwise only
        // suffix-matching files that are not in this round's success list are removed.
        if (successUrlList == null || successUrlList.size() == 0) {
            clearPluginDir();
        } else {
            removeStaleFiles(successUrlList);
        }
        if (!ready) {
            ready = true;
            commitReady();
        }
        if (finishCallback != null) {
            // finishCallback is posted to the UI thread, because for a non-empty list finishLoad
            // runs on the latch-waiting worker thread.
            ThreadUtils.runInUIThread(finishCallback);
        }
    }

    private void markAllPending(List<PluginListBean> downloadList) {
        if (downloadList != null && downloadList.size() > 0) {
            for (PluginListBean fileResponse : downloadList) {
                // Entries are keyed by URL, so duplicate URLs in the list share a single state.
                urlStates.put(fileResponse.getUrl(), false);
            }
        }
    }

    private void clearPluginDir() {
        File dir = new File(PluginFileManager.getDownloadDir(pluginApi.getContext()));
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                FileCacheManager.getInstance().removeStaleFile(f);
            }
        }
    }

    private void downloadPlugins(Context context, List<PluginListBean> downloadList, @Nullable Runnable finishCallback) {
        // Every URL is marked false before any download starts, so a plugin reads as not loaded
        // until its success callback arrives.
        markAllPending(downloadList);
        StringBuilder downloadUrl = new StringBuilder();
        StatsReporter.reportPluginUrlsWithPrefix(context, downloadList);
        if (downloadList != null && downloadList.size() > 0) {
            StatsReporter.reportPluginUrls(context, downloadList);
            List<String> successUrlList = new ArrayList<>();
            List<String> failUrlList = new ArrayList<>();
            // The count equals the number of entries and each callback counts down once, so the
            // waiter continues only after every download has either succeeded or failed.
            CountDownLatch latch = new CountDownLatch(downloadList.size());
            AtomicInteger failPlugin = new AtomicInteger(0);
            // Each success overwrites this flag, so it ends up holding the installLoaderSuccess of
            // whichever success reported last. For example, true, false, true gives true.
            AtomicBoolean loadAllSuccess = new AtomicBoolean(true);
            for (PluginListBean pluginListBean : downloadList) {
                downloadUrl.append(pluginListBean.getUrl()).append("\r\n");
                PluginFileManager.DownloadCallback downloadCallback = new PluginFileManager.DownloadCallback() {
                    @Override
                    public void onSuccess(String url, String path, boolean installLoaderSuccess) {
                        loadAllSuccess.set(installLoaderSuccess);
                        // The success list stores local file paths, which removeStaleFiles
                        // compares against folder contents. The fail list stores remote URLs.
                        successUrlList.add(path);
                        urlStates.put(pluginListBean.getUrl(), true);
                        File file = new File(path);
                        // Records each downloaded file's name against the URL it came from.
                        CachePrefs.getInstance(context).put(file.getName(), url);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + msg);
                        failPlugin.incrementAndGet();
                        failUrlList.add(pluginListBean.getUrl());
                        urlStates.put(pluginListBean.getUrl(), false);
                        latch.countDown();
                        StatsReporter.reportEventWithInfo(context, msg);
                    }
                };
                PluginFileManager.downloadPlugin(context, pluginListBean, downloadCallback);
            }

            // The wait runs on a pooled thread, so downloadPlugins returns at once. If that thread
            // is interrupted, it goes on to finishLoad with whatever has reported so far.
            CommonCachedExecutors.runInThread(() -> {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + successUrlList.size()
                        + StringDecryptor.decrypt("") + failPlugin.get() + StringDecryptor.decrypt(""));
                finishLoad(successUrlList, failUrlList, loadAllSuccess.get(), finishCallback);
            });
        } else {
            // A null or empty list skips downloading, and finishLoad then clears the download
            // folder.
            finishLoad(null, null, false, finishCallback);
        }

        String urls = downloadUrl.toString();
        if (TextUtils.isEmpty(urls)) {
            urls = StringDecryptor.decrypt("");
        }
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + urls);
    }

    private void commitReady() {
        // Reports the URL state map together with the adType stored by the latest loadPlugins
        // call.
        StatsReporter.reportStatusMap(appContext, adType, getUrlStates());
        setReady(true);
    }

    public Map<String, Boolean> getUrlStates() {
        return urlStates;
    }

    public void loadPlugins(Context context, int curAdType, @Nullable Runnable finishCallback) {
        // adType is stored before the process check, so even a call that exits early changes what
        // commitReady reports.
        adType = curAdType;
        if (!isMainProcess(context)) {
            return;
        }
        StatsReporter.reportBasicInfo(context);
        StatsReporter.reportDeviceInfo(context);
        requestPluginList(curAdType, new ICommonRequestListener<List<PluginListBean>>() {
            @Override
            public void onSuccess(List<PluginListBean> pluginListBeans) {
                downloadPlugins(context, pluginListBeans, finishCallback);
            }

            @Override
            public void onFail(String errorMsg) {
                // On a failed list request the error is only logged: finishCallback never runs and
                // loaded is left unchanged.
                LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + errorMsg);
            }
        });
    }

    /**
     * 请求插件列表
     */
    public void requestPluginList(int curAdType, final ICommonRequestListener<List<PluginListBean>> commonListener) {
        pluginApi.requestHostCommerce(curAdType, object -> {
            if (object == null) {
                // A null response is passed on as an empty list, which leads downloadPlugins to
                // clear the whole plugin folder.
                NetRequestNotify.success(commonListener, new ArrayList<>());
                return;
            }
            try {
                String string = object.getString(StringDecryptor.decrypt(""));
                NetRequestNotify.success(commonListener,
                        JSON.parseArray(string, PluginListBean.class));
            } catch (JSONException e) {
                // On a parse error the listener is never notified, so no download step or
                // finishCallback follows.
                e.printStackTrace();
            }
        }, error -> {
            NetRequestNotify.error(commonListener, error.getMessage());
        });
    }

    public boolean getLoaded() {
        return loaded;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
