/*
 * Writes messages to logcat in debug mode, and to a local file when the SDK params allow it. start
 * also sets up a repeating alarm with id 4, using timings of 300000 ms and 1500000 ms (5 and 25
 * minutes). On each alarm, when the app object exists, it activates all ad loaders, reports a
 * local event with an empty JSON object and calls SceneAdSdk.requestXmoss. Each alarm ends with a
 * timestamped log line.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PeriodicLogger {

    private static final String TAG = StringDecryptor.decrypt("");

    private static AlarmScheduler scheduler;

    private static void log(String s) {
        if(SceneAdSdk.isDebug()) {
            Log.i(StringDecryptor.decrypt(""), s);
        }

        // Null SDK params mean no file write; the file is written only when the params say it may
        // be.
        if (SceneAdSdk.getParams() != null ? SceneAdSdk.getParams().isCanWriteLogFile() : false) {
            LogUtils.saveLocal(TAG).writeContent(s);
        }
    }

    public static String formatCurrentTime() {
        Date date = new Date();
        return new SimpleDateFormat(StringDecryptor.decrypt("")).format(date);
    }

    static void logMessage(String text) {
        log(text);
    }

    public static void start() {
        // A later start cancels alarm 4 before scheduling it again; the scheduler is fetched from
        // PreferenceCache only on the first call and reused afterwards.
        if (scheduler != null) {
            scheduler.cancel(4);
        } else {
            scheduler = PreferenceCache.getInstance(SceneAdSdk.getApp()).getPrefs(StringDecryptor.decrypt(""));
        }
        log(formatCurrentTime() + StringDecryptor.decrypt(""));
        scheduler.schedule(4, 60 * 5 * 1000, 60 * 25 * 1000, true, new AlarmScheduler.AlarmCallback() {
            @Override
            public void onAlarm(int i) {
                final Application context = SceneAdSdk.getApp();
                // With no application object the alarm does no work but still writes its log line.
                if (context != null) {
                    AdLoaderManager.getInstance().activateAll();
                    JSONObject jsonObject = new JSONObject();
                    AdStatisticsReporter2.reportLocalEvent(StringDecryptor.decrypt(""), jsonObject);
                    PeriodicLogger.shutdown(context);
                }
                logMessage(formatCurrentTime() + StringDecryptor.decrypt(""));
            }
        });
    }

    private static void shutdown(Context context) {
        SceneAdSdk.requestXmoss();
    }
}
