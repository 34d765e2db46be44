/*
 * Coordinates app downloads for ad installs as one shared manager. A request registers the URL
 * with its app name and package, and on the first request it hooks a listener into ZhikeDownloader
 * and registers a broadcast receiver. It then launches an installed app, opens the installer for a
 * finished file, or starts a download. Download callbacks redraw or cancel a progress notification
 * for each URL. The notification's button sends a broadcast that pauses, resumes or restarts the
 * task. The downloadBeans map is locked on itself during registration and notification work.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloader;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.InstallMonitor;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.NumberUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZhikeDownloadManager
{

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ZhikeDownloadManager instance;

    /**
     * The action is set on the notification button's intent and added to the receiver's filter.
     */
    private static final String ACTION_DOWNLOAD_CONTROL = com.obraren.app.StringDecryptor.decrypt("");
    private static final String EXTRA_DOWNLOAD_URL = com.obraren.app.StringDecryptor.decrypt("");

    /**
     * Always the application context, so the long-lived manager keeps no activity.
     */
    private final Context context;

    /**
     * Set once by registerDownloadCallbacks, so the listener and receiver are added only on the
     * first request.
     */
    private volatile boolean receiverRegistered = false;
    /**
     * URLs whose first request asked for a notice; showDownloadNotification does nothing for any
     * other URL.
     */
    private Set<String> notificationEnabledKeys = new HashSet<>();
    /**
     * Maps a download URL to its app name and package. The first registration wins, and later
     * requests for the same URL keep the original entry.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();

    // 通知显示的时间，固定为创建时的时间
    private long createTime = System.currentTimeMillis();

    /**
     * Registered with ZhikeDownloader. Each callback is keyed by download URL and reports using
     * the bean registered for that URL.
     */
    private ZhikeDownloadListener downloadListener = new ZhikeDownloadListener() {
        @Override
        public void onProgressUpdate(String downloadUrl, int progress, long totalSize) {
            // The lock is held across showDownloadNotification, which takes the same lock again;
            // Java monitors are reentrant, so this does not block.
            synchronized (downloadBeans) {
                ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(downloadUrl);
                if (zhikeDownloadBean != null) {
                    // Limits redraws to about one per second per URL: a tick 1500 ms after the
                    // last update redraws and resets the time, while one at 800 ms is dropped. The
                    // notification reads its state from ZhikeDownloader, not from these arguments.
                    if (System.currentTimeMillis() - zhikeDownloadBean.getLastUpdateTime() > 1000) {
                        showDownloadNotification(downloadUrl);
                        zhikeDownloadBean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onDownloadComplete(String url) {
            // The progress notification is removed before reporting, so a finished download leaves
            // no progress entry behind.
            cancelNotification(url);
            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(url);
            if (zhikeDownloadBean != null) {
                // 完成下载上报
                trackPackageEvent(com.obraren.app.StringDecryptor.decrypt(""), zhikeDownloadBean.getPackageName());

                // Hands the finished package and its file path to the install reminder, which
                // scans it for the coming install.
                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(com.obraren.app.StringDecryptor.decrypt(""));
                installAppData.setPackageName(zhikeDownloadBean.getPackageName());
                installAppData.setFilePath(ZhikeDownloader.getFilePath(zhikeDownloadBean.getDownloadUrl()));
                // 扫描已下载安装包信息
                InstallReminderManager.getInstance().scan(installAppData);

                File file = new File(ZhikeDownloader.getFilePath(zhikeDownloadBean.getDownloadUrl()));
                // The plan event is reported only when the downloaded path still exists as a
                // regular file.
                if (context != null && file.exists() && file.isFile()) {
                    // 验证文件仍然存在后上报广告计划监听包
                    trackAdPlanEvent(com.obraren.app.StringDecryptor.decrypt(""), zhikeDownloadBean.getPackageName());
                }
            }
        }

        @Override
        public void onDownloadCancel(String url) {
            cancelNotification(url);
            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(url);
            if (zhikeDownloadBean != null) {
                trackPackageEvent(com.obraren.app.StringDecryptor.decrypt(""), zhikeDownloadBean.getPackageName());
            }
        }

        @Override
        public void onDownloadStart(String url) {
            // Start and pause redraw at once, skipping the one-second limit, so the button label
            // follows the new state.
            showDownloadNotification(url);
            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(url);
            if (zhikeDownloadBean != null) {
                trackPackageEvent(com.obraren.app.StringDecryptor.decrypt(""), zhikeDownloadBean.getPackageName());
            }
        }

        @Override
        public void onDownloadPause(String url) {
            showDownloadNotification(url);

            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(url);
            if (zhikeDownloadBean != null) {
                trackPackageEvent(com.obraren.app.StringDecryptor.decrypt(""), zhikeDownloadBean.getPackageName());
            }

        }
    };

    private ZhikeDownloadManager(Context context) {
        // Only the application context is kept, whatever kind of context is passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the one shared manager; once it exists, the context passed on later calls is
     * ignored.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 取消通知
     */
    private void cancelNotification(String downloadUrl) {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(com.obraren.app.StringDecryptor.decrypt(""));
            // The notification id is the downloader's task id for the URL, the same id used when
            // posting it.
            notificationManager.cancel(ZhikeDownloader.getTaskId(downloadUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建暂停和继续的PendingIntent
     */
    private PendingIntent createPendingIntent(String downloadUrl) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.setAction(ACTION_DOWNLOAD_CONTROL);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        // Derives the request code from the task id shifted right by two, e.g. task id 40 gives
        // 10.
        int requestCode = ZhikeDownloader.getTaskId(downloadUrl) >> 2;
        // The PushAutoTrackHelper calls around getBroadcast pass the intent and flags to the
        // analytics SDK.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, and
        // FLAG_IMMUTABLE states mutability as Android 12 and later require.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;

    }

    /**
     * 显示或刷新下载进度通知
     */
    private void showDownloadNotification(String url) {
        synchronized (downloadBeans) {
            // Downloads requested without a notice never get a notification, even from listener
            // callbacks.
            if (!notificationEnabledKeys.contains(url)) {
                return;
            }
            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(url);
            if (zhikeDownloadBean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, com.obraren.app.StringDecryptor.decrypt(""));
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                builder.setAutoCancel(false).setCustomContentView(remoteViews).setWhen(createTime).setOngoing(false).setAutoCancel(true).setChannelId(com.obraren.app.StringDecryptor.decrypt("")).setSmallIcon(android.R.drawable.stat_sys_download);

                remoteViews.setTextViewText(R.id.download_name, zhikeDownloadBean.getAppName());
                long totalSize = ZhikeDownloader.getTotalSize(url);
                long currentLength = ZhikeDownloader.getDownloadedSize(url);
                // Shows the downloaded and total sizes, each passed through NumberUtils.formatSize
                // with a precision argument of 1, in a decrypted format string.
                String format = String.format(com.obraren.app.StringDecryptor.decrypt(""), NumberUtils.formatSize(currentLength, 1), NumberUtils.formatSize(totalSize, 1));
                remoteViews.setTextViewText(R.id.download_size_info, format);
                int progress = ZhikeDownloader.getProgress(url);
                // Progress is drawn against a maximum of 100, so the downloader's progress value
                // is read as a percentage.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                int downloadStatus = ZhikeDownloader.getStatus(url);
                String buttonDes = com.obraren.app.StringDecryptor.decrypt("");
                String downloadState = com.obraren.app.StringDecryptor.decrypt("");
                // Only the paused state switches the button and state labels; every other status
                // keeps the default pair.
                if (downloadStatus == DownloadTaskManager.STATE_PAUSED) {
                    buttonDes = com.obraren.app.StringDecryptor.decrypt("");
                    downloadState = com.obraren.app.StringDecryptor.decrypt("");
                }
                remoteViews.setTextViewText(R.id.download_state, downloadState);
                remoteViews.setTextViewText(R.id.pause_btn, buttonDes);
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(url));
                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(com.obraren.app.StringDecryptor.decrypt(""));
                // From Android O a notification needs a channel. Creating the same channel id
                // again on each redraw keeps the existing channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            com.obraren.app.StringDecryptor.decrypt(""),
                            com.obraren.app.StringDecryptor.decrypt(""),
                            NotificationManager.IMPORTANCE_LOW
                    );
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                // Matches the id used by cancelNotification, so each redraw replaces the earlier
                // notification for that URL.
                int notificationId = ZhikeDownloader.getTaskId(url);
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册下载任务
     */
    private void registerDownloadTask(String url, String appName, String packageName, boolean isNeedNotice) {
        synchronized (downloadBeans) {
            // Repeat requests for a URL return here, so the notice flag and package monitoring
            // come only from the first request.
            if (downloadBeans.containsKey(url)) {
                return;
            }
            downloadBeans.put(url, new ZhikeDownloadBean(url, appName, packageName));
            if (isNeedNotice) {
                notificationEnabledKeys.add(url);
            }
        }

        // Runs outside the lock, once for each newly registered URL.
        InstallMonitor.getInstance().addPackage(packageName);
    }

    /**
     * 注册下载回调
     */
    private void registerDownloadCallbacks() {
        // After the first call this does nothing, so the listener and receiver are never added
        // twice.
        if (!receiverRegistered) {
            ZhikeDownloader.getInstance(context).addListener(downloadListener);

            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOAD_CONTROL);
            filter.addCategory(context.getPackageName());
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, which matches
            // the package set on the notification intent.
            ContextCompat.registerReceiver(context, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    /**
     * 下载或安装的公共方法
     */
    public void downloadOrInstall(String downloadUrl, String packageName, String appName) {
        // Requests without a notice, so downloads started here show no progress notification.
        handleDownloadRequest(downloadUrl, appName, packageName, false);
    }

    /**
     * 统一处理下载请求的方法
     */
    public void handleDownloadRequest(String downloadUrl, String appName, String packageName, boolean isNeedNotice) {
        LogUtils.logi(null, com.obraren.app.StringDecryptor.decrypt("") + packageName + com.obraren.app.StringDecryptor.decrypt("") + downloadUrl);

        // 1. 注册下载任务
        registerDownloadTask(downloadUrl, appName, packageName, isNeedNotice);

        // 2. 注册下载回调
        registerDownloadCallbacks();

        // 3. 处理下载逻辑
        if (AppUtils.isAppInstall(context, packageName)) {
            // 已安装，直接打开
            AppUtils.launchApp(context, packageName);

            // An installed package takes priority over any downloaded file: the app is launched
            // and this open event reported.
            trackPackageEvent(com.obraren.app.StringDecryptor.decrypt(""), packageName);
        } else if (ZhikeDownloader.isDownloaded(downloadUrl)) {
            // 已下载未安装，直接安装
            File file = new File(ZhikeDownloader.getFilePath(downloadUrl));
            // A finished file for the URL skips downloading and opens the system installer for it.
            AppUtils.gotoInstall(context, file);

            // 上报广告计划监听包
            trackAdPlanEvent(com.obraren.app.StringDecryptor.decrypt(""), packageName);

            // 开启安装监听
            InstallAppData installAppData = new InstallAppData();
            // Builds the same install-reminder data as onDownloadComplete, so both paths reach the
            // reminder alike.
            installAppData.setAdSource(com.obraren.app.StringDecryptor.decrypt(""));
            installAppData.setPackageName(packageName);
            installAppData.setFilePath(ZhikeDownloader.getFilePath(downloadUrl));
            // 扫描已下载安装包信息
            InstallReminderManager.getInstance().scan(installAppData);

        } else {
            // 需要下载
            ZhikeDownloader.getInstance(context).startDownload(downloadUrl, appName, false);
            // Progress and completion then arrive through downloadListener.
            ToastUtils.makeText(context, com.obraren.app.StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles taps on the notification button. A paused task is sent back through
     * downloadOrInstall, and any other state is toggled and redrawn at once.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                    String url = intent.getStringExtra(com.obraren.app.StringDecryptor.decrypt(""));
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // A paused task goes back through downloadOrInstall with no name or package,
                    // so the bean registered earlier for the URL stays as it was.
                    if (ZhikeDownloader.getStatus(url) == DownloadTaskManager.STATE_PAUSED) {
                        // 重新下载
                        ZhikeDownloadManager.this.downloadOrInstall(url, null, null);
                    } else {
                        // For a task that is not paused, togglePause changes the state and the
                        // notification is redrawn now rather than on the next limited tick.
                        ZhikeDownloader.getInstance(context).togglePause(url);
                        showDownloadNotification(url);
                    }
                }
            }
        }
    };
    /**
     * Maps a package name to its ad plan. It is read by reportAdPlanIfPresent without taking the
     * downloadBeans lock.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();


    //region 事件上报相关
    public void trackPackageEvent(String s, String packageName) {
        // 空实现
    }

    public void trackAdPlanEvent(String s, String pkg) {
        // 空实现
    }

    /**
     * 上报对应的广告计划事件
     *
     * @return 有映射并被触发返回true，反之false
     */
    public boolean reportAdPlanIfPresent(String pkg) {
        // Only the presence of an entry decides the result; the plan's own contents are not read.
        AdPlanDto adPlanDto = adPlans.get(pkg);
        if (adPlanDto != null) {
            trackAdPlanEvent(com.obraren.app.StringDecryptor.decrypt(""), pkg);
            return true;
        }
        return false;
    }
    //endregion
}
