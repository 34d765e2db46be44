/*
 * Tracks a list of app offers through download, install and removal, and reports each change to
 * one EventCallback3 listener as an event string followed by a package name, a JSON list or a
 * percentage. setAppList stores the list, sets each offer's type from the installed packages, the
 * pending downloads and the APK files already on disk, sends the list as JSON, and registers a
 * package receiver once. That receiver calls back into onPackageAdded and onPackageRemoved.
 * Downloads run through DownloadTaskManager into one file per package, and progress, completion
 * and errors are forwarded to the listener. release() unregisters the receiver and nulls the
 * manager, list and listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app安装管理器
 *
 */
public class ApkInstallManager implements PackageReceiver.PackageListener
{
    /**
     * Held weakly so this manager does not keep the context alive; methods call get() each time
     * they need it.
     */
    protected WeakReference<Context> contextRef;

    /**
     * Created in the constructor and set to null by release().
     */
    private DownloadTaskManager downloadManager;

    /**
     * 广告列表
     */
    private List<AppOfferData> apps;

    /**
     * apk包安装广播
     */
    private BroadcastReceiver installReceiver;

    /**
     * Single sink for every state event: the first argument names the event, the rest carry the
     * package name, the JSON list or the progress value.
     */
    private EventCallback3 statusListener;

    public ApkInstallManager(Context context, EventCallback3 listener) {
        this.contextRef = new WeakReference<>(context);
        this.statusListener = listener;
        this.downloadManager = new DownloadTaskManager();
    }

    /**
     * 查找指定的应用
     *
     * @param packageName 包名
     * @return 找到的应用，没查到为null
     */
    private AppOfferData findApp(String packageName) {
        // Before setAppList has run there is no list, so every lookup returns null.
        if (apps == null) return null;
        AppOfferData data = null;
        for (AppOfferData item : apps) {
            // Matching ignores case, and the first matching offer wins if the list holds
            // duplicates.
            if (item.getAppId().equalsIgnoreCase(packageName)) {
                data = item;
                break;
            }
        }
        return data;
    }

    private File getApkFile(String packageName) {
        // Formats the package name into a fixed pattern, so each package maps to exactly one file;
        // download, install and state checks all use this same path.
        String fileName = String.format(Locale.getDefault(), StringDecryptor.decrypt(""), packageName);
        return new File(IConstants.Path.DOWNLOAD_APP_PATH, fileName);
    }

    private void reportAppStat(String stat, String appId) {
        AppOfferData data = findApp(appId);
        // Statistics are only sent for apps in the current offer list.
        if (data == null) return;
        sendStatistics(stat, data.getDescription(), data.getTitle());
    }

    /**
     * 执行统计
     *
     * @param stat        统计类型
     * @param description 描述
     * @param title       标题
     */
    private void sendStatistics(String stat, String description, String title) {
        // Nothing is reported if any of the three values is null or empty.
        if (TextUtils.isEmpty(stat) || TextUtils.isEmpty(description)
                || TextUtils.isEmpty(title)) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) return;

        JSONObject extension = new JSONObject();
        // A JSONException is only logged, and the statistic is still sent with whatever keys were
        // added.
        try {
            extension.put(StringDecryptor.decrypt(""), description);
            extension.put(StringDecryptor.decrypt(""), title);
        } catch (JSONException e) {
            LogUtils.loge(StringDecryptor.decrypt(""), e);
        }

        StatisticsManager.getIns(context).doStatistics(stat, extension);
    }

    /**
     * 尝试打开app，未安装时回调当前的下载状态
     *
     * @param appId 应用包名
     */
    public void openOrInstall(String appId) {
        Context context = contextRef.get();
        if (context == null) return;

        // If the app launches or is already installed, the method returns without sending any
        // event.
        if (AppUtils.launchApp(context, appId) || AppUtils.isAppInstall(context, appId)) {
            return;
        }

        // Default event when the permission is not granted; with the permission, the event depends
        // on whether the APK file is already on disk.
        String param = StringDecryptor.decrypt("");
        int permission = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(""));
        if (permission == PackageManager.PERMISSION_GRANTED) {
            File target = getApkFile(appId);
            if (target.exists() && target.isFile()) {
                param = StringDecryptor.decrypt("");
            } else {
                param = StringDecryptor.decrypt("");
            }
        }

        statusListener.onEvent(param, appId);
    }

    /**
     * 取消下载
     *
     * @param appId 包名
     */
    public void cancelDownload(String appId) {
        // Pauses the task for this package rather than removing it.
        this.downloadManager.pauseDownload(appId);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Every step is null-checked, so calling release() a second time does nothing.
        if (this.downloadManager != null) {
            this.downloadManager.release();
            this.downloadManager = null;
        }
        if (installReceiver != null) {
            // The context reference is cleared only when a receiver was registered; otherwise
            // contextRef stays set.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(installReceiver);
                }

                contextRef.clear();
                contextRef = null;
            }
            installReceiver = null;
        }
        if (apps != null) {
            apps.clear();
            apps = null;
        }
        if (statusListener != null) {
            statusListener = null;
        }
    }

    /**
     * 安装完成的回调
     *
     * @param packageName 安装完成后App的包名
     */
    @Override
    public void onPackageAdded(String packageName) {
        // Packages that are not in the offer list are ignored, so unrelated installs send no event
        // and no statistic.
        AppOfferData data = findApp(packageName);
        if (data == null) return;

        statusListener.onEvent(StringDecryptor.decrypt(""), packageName);
        sendStatistics(StringDecryptor.decrypt(""), data.getDescription(), data.getTitle());
    }

    /**
     * 卸载完成后的回调
     *
     * @param packageName 卸载后App的包名
     */
    @Override
    public void onPackageRemoved(String packageName) {
        Context context = contextRef.get();
        // Picks the event the same way as openOrInstall; a lost context counts as permission
        // denied, and unlike onPackageAdded there is no check against the offer list.
        String param = StringDecryptor.decrypt("");
        int permission = (context != null) ? ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) : PackageManager.PERMISSION_DENIED;
        if (permission == PackageManager.PERMISSION_GRANTED) {
            File target = getApkFile(packageName);
            if (target.exists() && target.isFile()) {
                param = StringDecryptor.decrypt("");
            } else {
                param = StringDecryptor.decrypt("");
            }
        }

        statusListener.onEvent(param, packageName);
    }

    /**
     * 根据之前下载的文件安装
     */
    public void installFromFile(String packageName) {
        File target = getApkFile(packageName);
        // If the installer starts, nothing more happens; if it does not and the file is present,
        // no event is sent either.
        if (AppUtils.gotoInstall(contextRef.get(), target)) return;

        if (!target.exists() || !target.isFile()) {
            statusListener.onEvent(StringDecryptor.decrypt(""), packageName);
        }
    }

    /**
     * 设置应用列表
     *
     * @param apps 应用列表
     */
    public void setAppList(List<AppOfferData> apps) {
        final Context context = contextRef.get();
        // Both lookups run before the new list is stored and use the same context.
        Set<String> downloading = downloadManager.loadPendingIds(context);
        List<String> installedApps = AppUtils.getAllInstallPackage(context);
        this.apps = apps;

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < apps.size(); i++) {
            final AppOfferData data = apps.get(i);
            String packageName = data.getAppId();

            // Installed apps get one of two offer types, depending on whether the package still
            // has a pending download.
            if (installedApps != null && installedApps.contains(packageName)) {
                data.setOfferType(StringDecryptor.decrypt(downloading != null && downloading.contains(packageName) ? "" : ""));
            } else {
                File target = getApkFile(packageName);
                // Apps that are not installed get one of two offer types, depending on whether
                // their APK file is already on disk.
                data.setOfferType(StringDecryptor.decrypt(target.exists() && target.isFile() ? "" : ""));
            }

            try {
                // Putting by index keeps the JSON array in the same order as the list.
                jsonArray.put(i, data.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringDecryptor.decrypt(""), e);
            }
        }

        // Registered only once, even when setAppList is called again; release() unregisters it.
        if (installReceiver == null) {
            // 监听安装广播
            installReceiver = PackageReceiver.registerPackageReceiver(context, this);
        }

        // The whole offer list is sent as a single JSON string in the second argument.
        statusListener.onEvent(StringDecryptor.decrypt(""), jsonArray.toString());
    }

    /**
     * 跳转至app应用的管理界面
     */
    public void openAppSettings() {
        Context context = contextRef.get();
        // Targets this app's own package, built with Uri.fromParts(scheme, packageName, null).
        Intent localIntent = new Intent(StringDecryptor.decrypt(""));
        localIntent.setData(Uri.fromParts(StringDecryptor.decrypt(""), context.getPackageName(), null));

        // Failures such as no activity matching the intent are caught and only printed.
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载
     *
     * @param url 下载链接
     * @param id  app包名
     */
    public void startDownload(String url, final String id) {
        // Same per-package path that openOrInstall and installFromFile check.
        String target = getApkFile(id).getPath();
        this.downloadManager.startDownload(url, target, id, new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {

                // The app id is read back from the task's tag rather than from the captured id.
                String appId = (String) task.getTag();
                statusListener.onEvent(StringDecryptor.decrypt(""), appId);

                reportAppStat(StringDecryptor.decrypt(""), appId);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable ex) {
                statusListener.onEvent(StringDecryptor.decrypt(""), task.getTag());
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFar, int total) {
                // Sent as a percentage string, e.g. soFar 512 of total 2048 gives "25.0"; a total
                // of 0 yields NaN or Infinity from the float division instead of an exception.
                statusListener.onEvent(StringDecryptor.decrypt(""), task.getTag(), String.valueOf(soFar * 100.0f / total));
            }
        });

        // The start statistic is sent right after the task is queued, before any download
        // callback.
        reportAppStat(StringDecryptor.decrypt(""), id);
    }

}
