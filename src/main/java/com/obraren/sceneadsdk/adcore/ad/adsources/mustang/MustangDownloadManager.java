/*
 * Tracks app downloads started from ad plans, keyed by download URL. startDownload records a
 * MustangDownloadBean and registers the listener and receiver once. It then launches an already
 * installed app, opens the installer for a finished file, or queues the file with
 * DownloadTaskManager. DownloadTaskManager then calls the inner listener, whose callbacks redraw
 * or cancel each task's notification and send statistics for the task's ad plan. Notifications are
 * drawn only for keys in notifyKeys, and their pause button sends a package-local broadcast that
 * actionReceiver turns into a pause or a resume.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import static com.obraren.app.StringDecryptor.decrypt;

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
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.InstallMonitor;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.NumberUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdStatisticsReporter2;
import unnamed.DownloadListener;

/**
 * 下载管理类
 */
public class MustangDownloadManager {

    /**
     * Action and extra key shared by createPendingIntent and actionReceiver; the button broadcast
     * reaches the receiver only because both sides use these same constants.
     */
    private static final String downloadAction = decrypt("");
    private static final String downloadExtraKey = decrypt("");

    /**
     * Keys whose tasks asked for a notification; a plain HashSet, so it is only read or written
     * while holding the downloadBeans lock. Entries are added in addTask and not removed in this
     * class.
     */
    private Set<String> notifyKeys = new HashSet<>();

    /**
     * 唯一ID作为key保存
     */
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();
    /**
     * Registered once with DownloadTaskManager in ensureReceiverRegistered; every callback gets
     * the download URL as key, the same key used in downloadBeans. A key with no bean skips its
     * report, and showNotification separately checks notifyKeys.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onTaskStopped(String key) {
            cancelNotification(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                reportEvent(decrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onTaskStarted(String key) {
            // The notification is drawn before reporting; ad load statistics are sent only when
            // the bean carries an ad plan, which silent downloads do not.
            showNotification(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                // 上报
                reportEvent(decrypt(""), bean.getPackageName());
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter2.reportAdLoadEvent(adPlanDto.getStatisticsAdBean());
                }
            }
        }

        @Override
        public void onProgress(String key, int progress, long speed) {
            // Reading and updating lastUpdateTime under the lock keeps concurrent callbacks from
            // both redrawing; showNotification takes the same lock again, which Java monitors
            // allow because they are reentrant.
            synchronized (downloadBeans) {
                MustangDownloadBean bean = downloadBeans.get(key);
                if (bean == null) {
                    return;
                }
                // 每隔1s更新一次通知
                long now = System.currentTimeMillis();
                // Throttles redraws: with lastUpdateTime at 10000, a callback at 10800 is skipped
                // (800 is not over 1000), while one at 11001 redraws and stores a new time.
                if (now - bean.getLastUpdateTime() > 1000) {
                    showNotification(key);
                    // The time is read again after drawing, so the next interval counts from when
                    // this redraw finished.
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onTaskFinished(String key) {
            // The notification is removed for every finished task, even one without a bean.
            cancelNotification(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                // 上报
                reportEvent(decrypt(""), bean.getPackageName());

                // The file path is derived from the URL, so install statistics are sent only if
                // that path exists as a regular file.
                File apkFile = new File(DownloadTaskManager.getDownloadFilePath(bean.getDownloadUrl()));
                if (appContext != null && apkFile.exists() && apkFile.isFile()) {
                    reportStatus(decrypt(""), bean.getPackageName());
                    AdPlanDto adPlanDto = bean.getAdPlanDto();
                    if (adPlanDto != null) {
                        AdStatisticsReporter2.reportAdBasicEvent(adPlanDto.getStatisticsAdBean());
                        AdStatisticsReporter2.reportAdShowEvent(adPlanDto.getStatisticsAdBean());
                    }
                }
            }
        }

        @Override
        public void onStateChanged(String key) {
            showNotification(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                // 上报
                reportEvent(decrypt(""), bean.getPackageName());
            }
        }
    };
    private volatile boolean receiverRegistered;
    private long startTime = System.currentTimeMillis();

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // 目前唯一id就是下载地址，通讯交流也统一用下载地址做为key
            if (intent != null && null != intent.getAction()) {
                // Only the pause button's action is handled; the key in the extra is the download
                // URL.
                if (intent.getAction().equals(downloadAction)) {
                    String downloadKey = intent.getStringExtra(downloadExtraKey);
                    if (!TextUtils.isEmpty(downloadKey)) {
                        // A paused task resumes through startDownload: addTask returns early for
                        // the existing key, so the original bean and notify setting are kept, and
                        // the unfinished file is queued again with a toast.
                        if (DownloadTaskManager.getDownloadState(downloadKey) == DownloadTaskManager.STATE_PAUSED) {
                            startSilentDownload(downloadKey, null, null);
                        } else {
                            // Any other state pauses, and the notification is redrawn at once so
                            // the button and state texts switch without waiting for a listener
                            // callback.
                            DownloadTaskManager.getInstance(context).pauseDownload(downloadKey);
                            showNotification(downloadKey);
                        }
                    }
                }
            }
        }
    };
    /**
     * The application context is kept so the long-lived singleton never holds an Activity.
     */
    private final Context appContext;

    /**
     * instance单例
     */
    private static volatile MustangDownloadManager instance;

    private MustangDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Uses the same id as showNotification's notify call, so it removes exactly that key's
     * notification; failures are printed and ignored.
     */
    private void cancelNotification(String key) {
        try {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(decrypt(""));
            notificationManager.cancel(DownloadTaskManager.getDownloadId(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载，needNotify为true时在通知栏显示下载进度
     *
     * @param url
     * @param appName
     * @param packageName
     */
    private void startDownload(String url, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {
        LogUtils.logi(null, decrypt("") + packageName + decrypt("") + url);
        // The bean is stored and the listener registered before the download is queued, so the
        // first callbacks already find their bean.
        addTask(url, appName, packageName, needNotify, adPlanDto);
        ensureReceiverRegistered();

        // An installed app is launched instead of downloaded; its bean stays recorded.
        if (AppUtils.isAppInstall(appContext, packageName)) {
            AppUtils.launchApp(appContext, packageName);
            reportEvent(decrypt(""), packageName);
        } else {
            boolean isDownloadFinished = DownloadTaskManager.isDownloadFinished(url);
            if (!isDownloadFinished) {
                //添加队列
                DownloadTaskManager.getInstance(appContext).addDownload(url, appName, false);
                ToastUtils.makeText(appContext, decrypt(""), Toast.LENGTH_SHORT).show();
            } else {
                // 弹出安装
                File apkFile = new File(DownloadTaskManager.getDownloadFilePath(url));
                AppUtils.gotoInstall(appContext, apkFile);
                reportStatus(decrypt(""), packageName);
                if (adPlanDto != null) {
                    AdStatisticsReporter2.reportAdShowEvent(adPlanDto.getStatisticsAdBean());
                }
            }
        }
    }

    private PendingIntent createPendingIntent(String key) {
        Intent intent = new Intent();
        intent.putExtra(downloadExtraKey, key);
        intent.setAction(downloadAction);
        // The package and a category equal to the package name match the filter built in
        // ensureReceiverRegistered.
        intent.setPackage(appContext.getPackageName());
        intent.addCategory(appContext.getPackageName());

        // The request code is the download id shifted right by two; an id of 40 gives 10.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same code.
        int requestCode = DownloadTaskManager.getDownloadId(key) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_IMMUTABLE states the intent's mutability, which newer Android versions require for
        // PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private void showNotification(String key) {
        // The lock keeps notifyKeys and the bean lookup consistent with addTask; any failure while
        // building is printed and ignored so listener callbacks carry on.
        synchronized (downloadBeans) {
            if (!notifyKeys.contains(key)) {
                return;
            }
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, decrypt(""));
                RemoteViews downloadingRemoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // The later setAutoCancel(true) is the one in effect; setWhen uses the singleton's
                // creation time, so every download notification shows the same time.
                builder.setAutoCancel(false).setCustomContentView(downloadingRemoteViews).setWhen(startTime)
                        .setOngoing(false).setAutoCancel(true).setChannelId(decrypt("")).setSmallIcon(android.R.drawable.stat_sys_download);

                downloadingRemoteViews.setTextViewText(R.id.download_name, bean.getAppName());
                long totalSize = DownloadTaskManager.getTotalSize(key);
                long downloadedSize = DownloadTaskManager.getDownloadedSize(key);
                downloadingRemoteViews.setTextViewText(R.id.download_size_info,
                        String.format(decrypt(""),
                                NumberUtils.formatSize(downloadedSize, 1),
                                NumberUtils.formatSize(totalSize, 1)));
                int progress = DownloadTaskManager.getProgress(key);
                // Progress is drawn against a maximum of 100, and the bar is determinate.
                downloadingRemoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                int downloadState = DownloadTaskManager.getDownloadState(key);

                String btnText = decrypt("");
                String stateText = decrypt("");
                // The default texts are for a running task and are swapped only when paused,
                // matching the receiver, which resumes on paused and pauses otherwise.
                if (downloadState == DownloadTaskManager.STATE_PAUSED) {
                    btnText = decrypt("");
                    stateText = decrypt("");
                }
                downloadingRemoteViews.setTextViewText(R.id.download_state, stateText);
                downloadingRemoteViews.setTextViewText(R.id.pause_btn, btnText);

                downloadingRemoteViews.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(key));
                Notification downloadingNotification = builder.build();
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(decrypt(""));
                // On API 26 and later the channel is created before notify; calling this again for
                // an existing channel does not change its importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel downloadChannel = new NotificationChannel(decrypt(""), decrypt(""), NotificationManager.IMPORTANCE_LOW);
                    downloadChannel.enableVibration(false);
                    notificationManager.createNotificationChannel(downloadChannel);
                }
                // One notification per key, replaced on each redraw and removed by
                // cancelNotification with the same id.
                int downloadId = DownloadTaskManager.getDownloadId(key);
                notificationManager.notify(downloadId, downloadingNotification);
                PushAutoTrackHelper.onNotify(notificationManager, downloadId, downloadingNotification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Double-checked locking on a volatile field; only the first caller's context is used, reduced
     * to its application context.
     */
    public static MustangDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangDownloadManager.class) {
                if (instance == null) {
                    instance = new MustangDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A key already present returns at once, leaving its bean, notify flag and install monitoring
     * as first set.
     */
    private void addTask(String key, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(key)) {
                return;
            }
            downloadBeans.put(key, new MustangDownloadBean(key, appName, packageName, adPlanDto));
            if (needNotify) {
                notifyKeys.add(key);
            }
        }
        // Called outside the lock, only for newly added keys.
        InstallMonitor.getInstance().addPackage(packageName);
    }

    private void ensureReceiverRegistered() {
        // The volatile flag is set only after all three registrations, so the first call does the
        // whole setup.
        if (!receiverRegistered) {
            SceneAdSdk.registerInstallReceiver();
            //添加监听
            DownloadTaskManager.getInstance(appContext).addDownloadListener(downloadListener);
            //添加监听
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(downloadAction);
            intentFilter.addCategory(appContext.getPackageName());
            // Not exported, so only broadcasts from this app, such as the notification button's,
            // reach the receiver.
            ContextCompat.registerReceiver(appContext, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    public void download(AdPlanDto adPlanDto) {
        // Needs a non-null ad plan with download info; the notify choice comes from that info.
        CommonAdDownloadInfo adDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        startDownload(adDownloadInfo.getDownloadUrl(), adDownloadInfo.getAppName(),
                adDownloadInfo.getPackageName(), adDownloadInfo.isNeedNotify(), adPlanDto);
    }

    public void startSilentDownload(String url, String packageName, String appName) {
        // The parameter order here differs from startDownload's and is swapped back in this call;
        // silent downloads never notify and carry no ad plan.
        startDownload(url, appName, packageName, false, null);
    }

    /**
     * Iterating a ConcurrentHashMap key set allows removal inside the loop. Only the first bean
     * found for the package is removed before returning true; with two URLs for one package, one
     * stays.
     */
    public boolean removeByPackage(String packageName) {
        Set<String> keySet = downloadBeans.keySet();
        for (String key : keySet) {
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean != null && packageName.equals(downloadBean.getPackageName())) {
                AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter2.reportAdBasicShow(adPlanDto.getStatisticsAdBean());
                }
                downloadBeans.remove(key);
                return true;
            }
        }
        // Reached only when no bean matched the package.
        reportStatus(decrypt(""), packageName);
        return false;
    }

    public void reportStatus(String status, String packageName) {

    }

    public void reportEvent(String defaultEvent, String packageName) {

    }

}
