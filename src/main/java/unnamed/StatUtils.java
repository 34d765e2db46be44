/*
 * Helpers for cached statistics. createStat builds a Stat record for an event, and buildUploadJson
 * turns a list of cached Stats into one upload payload. parseStringList reads a string list out of
 * a JSON object. createHandler gives a Handler running on its own background thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @Nullable
    public static List<String> parseStringList(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONArray jsonArray = data.optJSONArray(StringDecryptor.decrypt(""));
        List<String> result;
        // Returns null for null data or a missing or empty array; otherwise it returns one string
        // per element, read from a field of each element's object.
        if (jsonArray == null || jsonArray.length() == 0) {
            result = null;
        } else {
            result = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.optJSONObject(i).optString(StringDecryptor.decrypt("")));
            }
        }
        return result;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        HandlerThread handlerThread = new HandlerThread(name);
        // The thread must be started before getLooper so that a looper exists; nothing here quits
        // the thread, so stopping it is the caller's job.
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        return createHandler(name, null);
    }

    @Nullable
    public static JSONObject buildUploadJson(List<Stat> cacheList, long startId) {
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            long nowTime = TimeCompat.currentTimeMillis();
            // One launch ID is shared by every record in the batch, while each record keeps its
            // own session ID, which is also copied into its content.
            String launchId = SceneUtil.newSessionId();
            for (Stat cache : cacheList) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecryptor.decrypt(""), cache.eventName);
                jsonObject.put(StringDecryptor.decrypt(""), cache.sessionId);

                // Empty content becomes {}; content that is not valid JSON throws JSONException
                // and aborts the whole batch.
                JSONObject content = TextUtils.isEmpty(cache.content) ? new JSONObject() : new JSONObject(cache.content);
                content.put(StringDecryptor.decrypt(""), launchId);
                content.put(StringDecryptor.decrypt(""), startId);
                content.put(StringDecryptor.decrypt(""), cache.sessionId);

                jsonObject.put(StringDecryptor.decrypt(""), content);
                // The record's age in milliseconds: with now at 10000 and a cache time of 7500,
                // the value is 2500.
                jsonObject.put(StringDecryptor.decrypt(""), nowTime - cache.statCacheTime);
                jsonArray.put(jsonObject);
            }
            param.put(StringDecryptor.decrypt(""), jsonArray);
        } catch (JSONException e) {
            logError(StringDecryptor.decrypt("") + e);
        }
        // The array is added only after every record converts, so any JSONException returns null;
        // an empty list still gives a payload holding an empty array.
        return param.has(StringDecryptor.decrypt("")) ?
                param : null;
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject content) {
        final Stat stat = new Stat();
        // Each stat gets a fresh session ID and starts with both upload flags false; null content
        // is stored as "", which buildUploadJson turns into an empty object.
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    public static void logError(String d) {
    }
}
