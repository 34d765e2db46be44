/*
 * Builds ad event payloads as JSON and passes them to a third-party statistics uploader, with a
 * separate path that posts simple statistic requests through a network controller. The public
 * report methods each send a fixed event type code into buildAndReportEvent. That method fills in
 * the scene, position, source, eCPM, request fields, caller extras, nested export extras with the
 * configured city, and the show and click counts, then calls uploadEvent. uploadEvent maps the
 * type code to an event id, moves a nested object's entries to the top level and uploads.
 * getInstance returns one shared instance per process.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报
 */
public class AdStatisticsReporter {

    // 单例
    private static volatile AdStatisticsReporter instance;

    /**
     * Application context taken in the constructor, so the singleton never holds an Activity; it
     * is used for the show and click counters and for the upload call.
     */
    private Context appContext;
    /**
     * Used only by sendStatistic; the ad event paths go through ThirdPartyFactory instead.
     */
    private StatNetController uploader;

    /**
     * 广告事件上报
     *
     * @param eventType 事件类型
     * @param extras    额外参数
     * @param request   param
     */
    private void reportEvent(String sceneAdId,
                             String positionId,
                             String adSource,
                             int ecpm,
                             int eventType,
                             SceneAdRequest request,
                             Map<String, Object> extras) {
        // Passes null export extras, so buildAndReportEvent creates a fresh map holding only the
        // city entry.
        buildAndReportEvent(sceneAdId, positionId, adSource, ecpm, eventType, request, extras, null);
    }

    /**
     * 单例
     *
     * @param context ctx
     * @return 此工具类实例
     */
    public static AdStatisticsReporter getInstance(Context context) {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from both constructing
        // one. The context argument is only used on the first call; later calls ignore it.
        if (instance == null) {
            synchronized (AdStatisticsReporter.class) {
                if (instance == null) {
                    instance = new AdStatisticsReporter(context);
                }
            }
        }
        return instance;
    }

    private AdStatisticsReporter(Context context) {
        appContext = context.getApplicationContext();
        uploader = new StatNetController(context.getApplicationContext());
    }

    /**
     * 创建广告事件参数并上报
     */
    private void buildAndReportEvent(String sceneAdId,
                                     String positionId,
                                     String adSource,
                                     int ecpm,
                                     int eventType,
                                     SceneAdRequest request,
                                     Map<String, Object> extras,
                                     Map<String, Object> exportExtras) {
        JSONObject object = new JSONObject();
        // A non-numeric or null sceneAdId leaves -1, so "12a" reports -1 while "12" reports 12.
        // The parse failure is swallowed so the event is still sent.
        int sceneId = -1;
        try {
            sceneId = Integer.parseInt(sceneAdId);
        } catch (Exception ex) {
            // do nothing
        }

        try {
            object.put(StringDecryptor.decrypt(""), sceneId);
            object.put(StringDecryptor.decrypt(""), positionId);
            object.put(StringDecryptor.decrypt(""), eventType);
            object.put(StringDecryptor.decrypt(""), adSource);
            // An eCPM of zero or below is reported as an empty string rather than a number, while
            // 250 becomes "250".
            object.put(StringDecryptor.decrypt(""), ecpm > 0 ? String.valueOf(ecpm) : "");
            object.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(TextUtils.equals(positionId, StringDecryptor.decrypt("")) ? "" : ""));

            // Entrance and source are added only when a request is given.
            // reportAdEventWithoutRequest passes null, so its events lack both.
            if (null != request) {
                object.put(StringDecryptor.decrypt(""), request.getActivityEntrance());
                object.put(StringDecryptor.decrypt(""), request.getActivitySource());
            }

            // Caller extras are written after the fixed fields above, so a key equal to one of
            // them replaces that value.
            if (extras != null) {
                for (Map.Entry<String, Object> userInfo : extras.entrySet()) {
                    object.put(userInfo.getKey(), userInfo.getValue());
                }
            }

            // When the caller supplies its own map, the city entry is written into that map, so
            // the caller's map is changed by this call.
            if (exportExtras == null) {
                exportExtras = new HashMap<>();
            }
            exportExtras.put(StringDecryptor.decrypt(""), ModuleService.getService(ISdkConfigService.class).getCity());
            JSONObject exportObject = new JSONObject(exportExtras);
            object.put(StringDecryptor.decrypt(""), exportObject);

            // The same config service looked up for the city is fetched again here for the show
            // and click counters.
            ISdkConfigService configService = ModuleService.getService(ISdkConfigService.class);
            int showTimes = configService.getAdShowTimes(appContext);
            // Counters are added only when positive, so an event with zero shows and zero clicks
            // leaves out both keys.
            if (showTimes > 0) {
                object.put(StringDecryptor.decrypt(""), showTimes);
            }

            int clickTimes = configService.getAdClickTimes(appContext);
            if (clickTimes > 0) {
                object.put(StringDecryptor.decrypt(""), clickTimes);
            }

        } catch (JSONException e) {
            // A JSONException stops the remaining fields from being filled, but the partly filled
            // object is still uploaded below.
            e.printStackTrace();
        }

        uploadEvent(object, eventType);
    }

    /**
     * 上传事件
     *
     * @param obj 参数
     */
    private void uploadEvent(@NonNull JSONObject obj, int type) {
        // Only types 0, 1, 3, 4 and 5 map to an event id. Any other type, or an id that decrypts
        // to an empty string, makes the method return without uploading.
        String eventId;
        switch (type) {
            case 0:
                eventId = StringDecryptor.decrypt("");
                break;

            case 1:
                eventId = StringDecryptor.decrypt("");
                break;

            case 3:
                eventId = StringDecryptor.decrypt("");
                break;

            case 4:
                eventId = StringDecryptor.decrypt("");
                break;

            case 5:
                eventId = StringDecryptor.decrypt("");
                break;

            default:
                eventId = "";
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // 将嵌套的额外参数展开到顶层
        JSONObject extra = obj.optJSONObject(StringDecryptor.decrypt(""));
        if (extra != null) {
            obj.remove(StringDecryptor.decrypt(""));
            try {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    obj.put(key, extra.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The payload goes to whatever statistics implementation ThirdPartyFactory returns,
        // together with the application context.
        ThirdPartyFactory.getStatistics().execUpload(appContext, eventId, obj);
    }

    /**
     * @param request    request
     * @param positionId positionId
     * @param adSource   AdSource
     * @param ecpm       ecpm
     * @param paramsJson 传入参数
     */
    public void reportAdEvent(SceneAdRequest request, String positionId, String adSource, int ecpm, Map<String, Object> paramsJson) {
        // request must not be null because its scene id is read here. Sends type 0 with no export
        // extras.
        reportEvent(request.getSceneAdIdInt(), positionId, adSource, ecpm, 0, request, paramsJson);
    }

    public void reportAdEventWithExtras(SceneAdRequest request, String positionId, String adSource, int ecpm, Map<String, Object> paramsJson, Map<String, Object> exportParamsJson) {
        // Sends the same type 0 as reportAdEvent, but nests the caller's export map, which also
        // receives the city entry.
        buildAndReportEvent(request.getSceneAdIdInt(), positionId, adSource, ecpm, 0, request, paramsJson, exportParamsJson);
    }

    /**
     * @param request    request
     * @param positionId positionId
     * @param adSource   AdSource
     * @param ecpm       ecpm
     * @param paramsJson 传入参数
     */
    public void reportAdShowEvent(SceneAdRequest request, String positionId, String adSource, int ecpm, Map<String, Object> paramsJson, Map<String, Object> exportParamsJson) {
        // Sends type 1 with both the caller's extras and the caller's export extras.
        buildAndReportEvent(request.getSceneAdIdInt(), positionId, adSource, ecpm, 1, request, paramsJson, exportParamsJson);
    }

    /**
     * @param request    request
     * @param positionId positionId
     * @param adSource   AdSource
     * @param ecpm       ecpm
     * @param paramsJson 传入参数
     */
    public void reportAdClickEvent(SceneAdRequest request, String positionId, String adSource, int ecpm, Map<String, Object> paramsJson) {
        // Goes through reportEvent with type 1, the same code reportAdShowEvent sends, and with no
        // export extras.
        reportEvent(request.getSceneAdIdInt(), positionId, adSource, ecpm, 1, request, paramsJson);
    }

    /**
     * 上报不需要 {@link SceneAdRequest} 的事件
     *
     * @param sceneAdId  sceneAdId
     * @param positionId positionId
     * @param adSource   adSource
     * @param ecpm       ecpm
     * @param paramsJson paramsJson
     */
    public void reportAdEventWithoutRequest(String sceneAdId,
                                            String positionId,
                                            String adSource,
                                            int ecpm,
                                            Map<String, Object> paramsJson) {
        // Uses type 3 and no request, so the entrance and source fields are left out and sceneAdId
        // is parsed exactly as passed in.
        reportEvent(sceneAdId, positionId, adSource, ecpm, 3, null, paramsJson);
    }

    /**
     * 上报统计事件
     *
     * @param type   上报类型
     * @param action 事件
     * @param unitId 广告代码位
     * @param page   页面
     * @param video  视频
     */
    public void sendStatistic(final int type, final String action, String unitId, String page, final String video) {
        // Posts through StatNetController rather than the third-party uploader. Success and
        // failure are only logged, so the caller gets no result back.
        uploader.postRequest(type, action, unitId, page, video, response -> {
            LogUtils.logd(null, StringDecryptor.decrypt(""));
        }, error -> {
            LogUtils.loge(null, StringDecryptor.decrypt("") + error.getMessage());
        });
    }

}
