/*
 * Downloads files through the system DownloadManager, passes each finished file to
 * AppUtils.gotoInstall, and can launch a package once a matching broadcast names it. A caller gets
 * the shared instance and calls downloadAsync, which runs startDownload on a new thread to enqueue
 * the request and record its key. Two receivers registered in the constructor react to broadcasts:
 * one resolves the finished file's path and removes its key from pendingDownloads, the other
 * launches packages listed in pendingLaunches. Once both lists are empty the receivers are
 * unregistered and the singleton is cleared, so the next getInstance builds and registers a fresh
 * one.
 */
package unnamed;

import static com.obraren.app.StringDecryptor.decrypt;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppDownloader {


    private Context appContext;
    private DownloadManager downloadManager;

    /**
     * Maps the id returned by enqueue to the caller's downloadKey, so the completion broadcast,
     * which only carries the id, can find which key to remove.
     */
    private ConcurrentHashMap<Long, String> downloadKeys;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;
    /**
     * Synchronized because keys are added on the download thread and removed in the broadcast
     * receivers.
     */
    private List<String> pendingDownloads;
    /**
     * Holds download keys that are compared against the package name from a broadcast, so a launch
     * only happens when the key equals that package name.
     */
    private List<String> pendingLaunches;
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built object;
     * release sets it back to null.
     */
    private static volatile AppDownloader instance;


    private AppDownloader(Context appContext) {

        // Keeps the application context so the receivers registered here outlive any activity that
        // asked for the instance.
        this.appContext = appContext.getApplicationContext();
        pendingDownloads = Collections.synchronizedList(new ArrayList<String>());
        pendingLaunches = Collections.synchronizedList(new ArrayList<String>());

        downloadKeys = new ConcurrentHashMap<>();
        registerReceivers();
    }

    private void registerReceivers() {

        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(decrypt("")))

                {
                    Uri uri = intent.getData();
                    // The scheme-specific part of the broadcast's data Uri is taken as the package
                    // name.
                    String packageName = uri.getSchemeSpecificPart();
                    if (pendingLaunches.contains(packageName)) {

                        AppUtils.launchApp(context, packageName);
                        pendingLaunches.remove(packageName);
                        // Launching may have emptied the last pending list, which tears the
                        // instance down.
                        releaseIfIdle();
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decrypt(""));
        intentFilter.addDataScheme(decrypt(""));
        appContext.registerReceiver(packageReceiver, intentFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(decrypt("")))

                {
                    // If the extra is missing the id is -1, the query finds no row, path stays
                    // null and the key lookup below returns null.
                    long reference = intent.getLongExtra(decrypt(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    //设置过滤的 下载ID
                    query.setFilterById(reference);

                    String path = null;
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the column holds a URI string whose path is taken; at
                            // 23 and below the column value is used directly as the path.
                            if (Build.VERSION.SDK_INT > 23) {
                                String uri = cursor.getString(cursor.getColumnIndex(decrypt("")));
                                if (uri != null) {
                                    path = Uri.parse(uri).getPath();
                                }
                            } else {
                                path = cursor.getString(cursor.getColumnIndex(
                                        decrypt("")));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (path != null) {
                        AppUtils.gotoInstall(appContext, new File(path));
                    }

                    // A download this class never tracked yields a null key, so nothing is
                    // removed, but releaseIfIdle still runs and may release the instance.
                    String packageName = downloadKeys.get(reference);
                    pendingDownloads.remove(packageName);
                    releaseIfIdle();

                }
            }
        };
        appContext.registerReceiver(downloadReceiver,
                new IntentFilter(decrypt("")));


    }


    public static AppDownloader getInstance(Context appContext) {
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null)
                    instance = new AppDownloader(appContext);
            }
        }
        return instance;
    }



    private void releaseIfIdle() {
        // Both lists must be empty; a download with launchAfterInstall keeps the instance alive
        // until its launch broadcast arrives.
        if (pendingDownloads.isEmpty() && pendingLaunches.isEmpty())
            release();
    }

    private void release() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingDownloads.clear();
        pendingLaunches.clear();
        downloadKeys.clear();
        // Clearing the singleton after unregistering means later calls create a new instance with
        // new receivers instead of reusing dead ones.
        instance = null;
    }

    private void startDownload(final String title, String url, String downloadKey, boolean launchAfterInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(decrypt(""));
        }
        try {
            Uri url2 = Uri.parse(url);
            //调用下载
            DownloadManager.Request request = new DownloadManager.Request(url2);
            // Without a title the current time in milliseconds becomes the file name, for example
            // "1700000000000" plus the suffix appended below.
            String fileName = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            if (!fileName.endsWith(decrypt(""))) {
                fileName += decrypt("");
            }
            //设置下载文件的存放路径，同时也可以调用request.setDestinationUri（Uri uri） 来进行设置
            request.setDestinationInExternalPublicDir(IConstants.Path.DOWNLOAD_APP_PATH, fileName);

            request.setDescription((title == null ? "" : title) + decrypt(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(decrypt(""));
            request.allowScanningByMediaScanner(); //表示允许MediaScanner扫描到这个文件。
            request.setVisibleInDownloadsUi(true); //表示下载的文件可见。
            final long downloadReference = downloadManager.enqueue(request); //将下载请求放入队列
            // With an empty key the file is still downloaded and installed, but it is never
            // tracked or launched.
            if (!TextUtils.isEmpty(downloadKey)) {
                downloadKeys.put(downloadReference, downloadKey);
                pendingDownloads.add(downloadKey);
                if (launchAfterInstall)
                    pendingLaunches.add(downloadKey);
            }
        } catch (Exception e) {
            // This runs on the background thread from downloadAsync, so the toast is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext,
                            title + decrypt(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void downloadAsync(final String title, final String url, final String downloadKey, final boolean launchAfterInstall) {
        // Each call starts its own thread, so the system service lookup and enqueue never run on
        // the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(title, url, downloadKey, launchAfterInstall);
            }
        }).start();
    }

}
