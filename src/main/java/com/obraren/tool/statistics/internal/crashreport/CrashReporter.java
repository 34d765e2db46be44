/*
 * Installs itself as the default uncaught-exception handler. On a crash it writes a text report
 * under the app's files/crash directory, holding the report URI, the thread name, the stack trace
 * and memory info. In NOTIFICATION mode it also posts a notification built from resource ids kept
 * in a Bundle. It then passes the exception on to the handler that was the default before start().
 * init() supplies the Context that the file and notification steps use.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.obraren.tool.statistics.CrashReportManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 接管未捕获异常：把堆栈和内存信息写成崩溃报告(files/crash/)，按交互模式发通知，再交回原处理器
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final String TAG = "CrashReporter";

    private Context context;
    private Uri reportUri;
    private ReportingInteractionMode mode = ReportingInteractionMode.SILENT;
    private Bundle notificationBundle = new Bundle();
    private Thread.UncaughtExceptionHandler previous;
    private boolean started;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode mode) {
        this.mode = mode;
    }

    public void setNotificationBundle(Bundle bundle) {
        this.notificationBundle = bundle;
    }

    public void init(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        if (!started) {
            // Keeps the earlier handler so that a crash can be chained to it and stop() can
            // restore it. The started flag stops a second start() from saving this reporter as its
            // own predecessor.
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            started = true;
        }
    }

    public synchronized void stop() {
        if (started) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            started = false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // The millisecond timestamp names the file, so separate crashes get separate reports.
            File report = new File(dir, System.currentTimeMillis() + ".txt");
            try (FileWriter out = new FileWriter(report)) {
                out.write("uri: " + reportUri + "\nthread: " + thread.getName() + "\n");
                throwable.printStackTrace(new PrintWriter(out));
                out.write(new MemoryStatsCollector(context).dumpMemoryInfo());
            }
            LogHelper.debug(TAG, "report saved: " + report);
            if (mode == ReportingInteractionMode.NOTIFICATION) {
                notifyCrash();
            }
        } catch (Exception e) {
            LogHelper.error(TAG, "report failed", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void notifyCrash() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        // Android 8.0 and later require a channel. Creating one with an existing id changes
        // nothing, so repeated crashes reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, TAG);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        Bundle b = notificationBundle;
        builder.setSmallIcon(b.getInt(CrashReportManager.KEY_NOTIF_ICON, android.R.drawable.stat_notify_error))
                .setContentTitle(text(b.getInt(CrashReportManager.KEY_NOTIF_TITLE)))
                .setContentText(text(b.getInt(CrashReportManager.KEY_NOTIF_TEXT)))
                .setTicker(text(b.getInt(CrashReportManager.KEY_NOTIF_TICKER)));
        // The id comes from the fixed tag, so a newer crash notification replaces the older one.
        manager.notify(TAG.hashCode(), builder.build());
    }

    private CharSequence text(int resId) {
        // A missing Bundle key reads as 0, which gives null text instead of a resource lookup.
        return resId == 0 ? null : context.getText(resId);
    }
}
