/*
 * Builds ad-statistics events as JSON and hands them to the SDK's statistics manager. Each public
 * static report method copies fields from a statistics bean into a fresh JSONObject, usually
 * through putPositionFields and putCommonAdFields. It then folds in the bean's extra event data
 * through mergeEventData. Last, it calls sendEvent or sendLocalEvent on a lazily created
 * singleton. That singleton holds one unmodifiable map of device and app parameters, built once.
 * buildEventJson combines that map with per-event network, city and time values and the payload.
 * reportAdRequestEvent also consults a static code/message filter to decide whether a failed
 * request is uploaded or only logged in debug builds.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息上报工具类
 */

public class AdStatisticsReporter2 {

    /**
     * Log tag used for the debug dumps in reportAdRequestEvent and buildEventJson; it is a plain
     * static field, so it is set before the static block below runs.
     */
    public static String TAG = StringDecryptor.decrypt("");

    /**
     * Result code to message-filter text, filled once by the static block and only read afterwards
     * by isCodeFiltered; an empty filter text means the code matches regardless of message.
     */
    private static final Map<Integer, String> codeFilterMap = new HashMap<>();

    /**
     * Device and app parameters shared by every event, computed once in the constructor and
     * wrapped unmodifiable, so they reflect the state at first use and are never refreshed.
     */
    private final Map<String, Object> commonParams;

    /**
     * Only reachable through SingletonHolder, so buildCommonParams runs exactly once, on the first
     * report call, and needs SceneAdSdk.getApp() to be available by then.
     */
    private AdStatisticsReporter2() {
        commonParams = buildCommonParams();
    }


    /**
     * Serializes an arbitrary event bean with Fastjson, then reparses it with org.json so it can
     * go through the same sendEvent path as the hand-built events; eventBean must be non-null
     * because getClass() is called on it before anything else.
     */
    public static void reportSerializedBean(final com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsEventBean eventBean) {
        // JsonFieldFilter receives the bean's runtime class, so the filtering is decided per
        // concrete bean type rather than per declared parameter type.
        String jsonString = JSON.toJSONString(eventBean, new JsonFieldFilter(eventBean.getClass()));
        try {
            // If the Fastjson output cannot be parsed, the exception is printed and no event is
            // sent.
            JSONObject jsonObject = new JSONObject(jsonString);
            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strategy-request event: position fields plus strategy, module, config result and timing
     * values; there is no null check, so stgRequestBean must be non-null.
     */
    public static void reportStgRequest(StatisticsAdBean stgRequestBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // putPositionFields catches its own JSONException, so a failure there leaves a partial
            // object and the puts below still run.
            putPositionFields(stgRequestBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getStgType());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getStgId());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getStgName());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getCrowdId());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getAdModule());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getAdModuleName());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getConfigResultCode());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getConfigResultMessage());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getAdRequestTake());
            jsonObject.put(StringDecryptor.decrypt(""), stgRequestBean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so even when one of the puts above fails the partially filled
        // object is still merged and sent.
        mergeEventData(jsonObject, stgRequestBean);

        getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Slim position event carrying only the position id, session id, project id and the
     * group-package flag, plus any extra event data from the bean.
     */
    public static void reportAdPosEvent(StatisticsAdBean adBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPosId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getSessionId());
            // Project id and group-package support come from global SDK state, not from the bean,
            // so they are read at report time.
            jsonObject.put(StringDecryptor.decrypt(""), com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager.getInstance().getProjectId());
            jsonObject.put(StringDecryptor.decrypt(""), com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mergeEventData(jsonObject, adBean);

        getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Sends a minimal ad-source record through sendLocalEvent, which, unlike sendEvent, never
     * forwards to third-party statistics.
     */
    public static void reportAdSourceBasic(com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdSourceStatisticsBean sourceBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPosId());
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getSessionId());
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPositionType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached even after a JSONException above, so a partially built object can still be
        // reported.
        getInstance().sendLocalEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Ad-source record with the shared source fields and the source's result code and message.
     */
    public static void reportAdSourceSimple(com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdSourceStatisticsBean sourceBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // putAdSourceFields throws instead of catching, so one failing put skips every later
            // field, including the result code and message below, yet the object is still sent.
            putAdSourceFields(sourceBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getResultCode());
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getResultMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendLocalEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Ad-source record with the shared source fields plus unit count, request count and request
     * type.
     */
    public static void reportAdSourceInfo(com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdSourceStatisticsBean sourceBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            putAdSourceFields(sourceBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getUnitCount());
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getUnitRequestType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendLocalEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Load event built only from the shared ad fields and the bean's extra event data; a null bean
     * produces no event.
     */
    public static void reportAdLoadEvent(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // putCommonAdFields calls putPositionFields first, so every ad-level event carries the
        // position block before its source and strategy fields.
        putCommonAdFields(adBean, jsonObject);
        // Extra event data is merged after the standard fields, so it is combined with them rather
        // than filling an empty object.
        mergeEventData(jsonObject, adBean);

        getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
    }








    /**
     * Same field set as reportAdLoadEvent, reported under its own event key.
     */
    public static void reportAdBasicEvent(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putCommonAdFields(adBean, jsonObject);
        mergeEventData(jsonObject,adBean);
        getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Show-result event: shared ad fields plus the caller's result code and message, impression
     * order and type, timing, the optional pool position id and ecpm, and today's and total
     * impression counts.
     */
    public static void reportAdShowResult(StatisticsAdBean adBean, int resultCode, String message) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), resultCode);
            jsonObject.put(StringDecryptor.decrypt(""), message);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getImpressionType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getImpressionOrder());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());
            // The pool position id is only written when present, so events for ads not taken from
            // a pool lack that key.
            String adpoolAdposId = adBean.getAdpoolAdposId();
            if (adpoolAdposId != null) {
                jsonObject.put(StringDecryptor.decrypt(""), adpoolAdposId);
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdImpressionTake());

            // -1 is the "not set" marker for the cached pool ecpm; any other value, 0 included, is
            // reported.
            double adPoolCachePlacementEcpm = adBean.getAdPoolCachePlacementEcpm();
            if (adPoolCachePlacementEcpm != -1) {
                jsonObject.put(StringDecryptor.decrypt(""), adPoolCachePlacementEcpm);
            }

            jsonObject.put(StringDecryptor.decrypt(""), adBean.getTodayImpTimes());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getTotalImpTimes());

            mergeEventData(jsonObject, adBean);

            // The event key is chosen by whether resultCode is 200; both branches send the same
            // object.
            if (resultCode == 200) {
                getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
            } else {
                getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Click event: shared ad fields plus unit request info, timing, optional pool position id,
     * click duration and the install flag.
     */
    public static void reportAdClickEvent(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());
            String adpoolAdposId = adBean.getAdpoolAdposId();
            if (adpoolAdposId != null) {
                jsonObject.put(StringDecryptor.decrypt(""), adpoolAdposId);
            }
            // The click duration and install flag come after the optional pool id, so they are
            // written whether or not the ad came from a pool.
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdClickTake());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.isInstall());

            mergeEventData(jsonObject, adBean);

            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Close event: shared ad fields plus unit request info, timing and the close duration taken
     * from the bean.
     */
    public static void reportAdCloseEvent(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdCloseTake());

            mergeEventData(jsonObject,adBean);

            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reward event: shared ad fields plus unit request info, timing and the reward duration.
     */
    public static void reportAdRewardEvent(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdRewardTake());
            mergeEventData(jsonObject, adBean);

            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request-result event that always uploads, unlike reportAdRequestEvent, which may only log;
     * resultCode is recorded next to the request duration.
     */
    public static void reportAdRequestResult(StatisticsAdBean adBean, int resultCode) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());

            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdRequestTake());
            jsonObject.put(StringDecryptor.decrypt(""), resultCode);

            mergeEventData(jsonObject, adBean);


            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Basic show event with only the shared ad fields and extra event data.
     */
    public static void reportAdBasicShow(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putCommonAdFields(adBean, jsonObject);
        mergeEventData(jsonObject,adBean);

        getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Builds the same field set as reportAdClickEvent, including the install flag, under its own
     * event key.
     */
    public static void reportAdClickInstall(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());
            String adpoolAdposId = adBean.getAdpoolAdposId();
            if (adpoolAdposId != null) {
                jsonObject.put(StringDecryptor.decrypt(""), adpoolAdposId);
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdClickTake());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.isInstall());
            mergeEventData(jsonObject,adBean);

            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Win-show event: like reportAdShowResult's impression fields but without result code or
     * impression counters, and using the winning pool ecpm.
     */
    public static void reportAdWinShow(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getImpressionType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getImpressionOrder());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());
            String adpoolAdposId = adBean.getAdpoolAdposId();
            if (adpoolAdposId != null) {
                jsonObject.put(StringDecryptor.decrypt(""), adpoolAdposId);
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdImpressionTake());
            // Same -1 "not set" rule as the pool ecpm in reportAdShowResult, applied to the
            // winning ad's cached ecpm.
            double winAdPoolCachePlacementEcpm = adBean.getWinAdPoolCachePlacementEcpm();
            if (winAdPoolCachePlacementEcpm != -1) {
                jsonObject.put(StringDecryptor.decrypt(""), winAdPoolCachePlacementEcpm);
            }
            mergeEventData(jsonObject, adBean);

            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets callers send an already built object through the local path; it gets the common
     * parameters but no ad fields and no third-party forwarding.
     */
    public static void reportLocalEvent(String eventKey, JSONObject jsonObject) {
        getInstance().sendLocalEvent(eventKey, jsonObject);
    }

    /**
     * Request event with a three-way decision. If the bean does not allow source-request upload,
     * the event is only logged in debug builds and never sent. If the strategy type matches one
     * key, a matching priority logs a line and still sends. Otherwise an unfiltered code/message
     * is only debug-logged, and a filtered one is sent. Other strategy types always send.
     */
    public static void reportAdRequestEvent(StatisticsAdBean adBean, int resultCode, String message) {
        if (adBean == null) {
            return;
        }
        /*
         未开启请求上报时，仅在调试模式下打印日志
         */
        if (!adBean.isSourceRequestUpload()) {
            //调试模式下仅打印日志
            if (com.obraren.sceneadsdk.adcore.core.SceneAdSdk.isDebug()) {
                // The debug log wraps the payload in an outer object together with a label entry
                // and pretty-prints it; neither mergeEventData nor sendEvent runs on this path.
                try {
                    JSONObject jsonObject = new JSONObject();
                    putCommonAdFields(adBean, jsonObject);
                    jsonObject.put(StringDecryptor.decrypt(""), resultCode);
                    jsonObject.put(StringDecryptor.decrypt(""), message);
                    jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
                    jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());

                    jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdRequestTake());

                    JSONObject log = new JSONObject();
                    log.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    log.put(StringDecryptor.decrypt(""), jsonObject);
                    LogUtils.logd(TAG, JsonUtils.formatJson(log.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return;
        }

        // getStgType() must be non-null here, since equals is called on it directly.
        if (adBean.getStgType().equals(StringDecryptor.decrypt(""))) {
            if (StringDecryptor.decrypt("").equals(adBean.getPriority())) {
                // After this log line, control leaves the if-chain and falls through to the upload
                // below.
                LogUtils.logi(TAG, StringDecryptor.decrypt(""));
            } else if (!isCodeFiltered(resultCode, message)) {
                //调试模式下仅打印日志
                if (com.obraren.sceneadsdk.adcore.core.SceneAdSdk.isDebug()) {
                    // Here isCodeFiltered returned false, so the code/message is not on the upload
                    // list; the event is at most logged in debug mode and then dropped.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        putCommonAdFields(adBean, jsonObject);
                        jsonObject.put(StringDecryptor.decrypt(""), resultCode);
                        jsonObject.put(StringDecryptor.decrypt(""), message);
                        jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
                        jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());

                        jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdRequestTake());

                        JSONObject log = new JSONObject();
                        log.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        log.put(StringDecryptor.decrypt(""), jsonObject);
                        LogUtils.logd(TAG, JsonUtils.formatJson(log.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // This return is reached whether or not debug is on, so an unlisted code is never
                // sent for this strategy type.
                return;
            }
        }
        // Upload path, reached when the strategy type differs, when the priority matched, or when
        // isCodeFiltered returned true.
        JSONObject jsonObject = new JSONObject();
        try {
            putCommonAdFields(adBean, jsonObject);
            jsonObject.put(StringDecryptor.decrypt(""), resultCode);
            jsonObject.put(StringDecryptor.decrypt(""), message);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());

            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdRequestTake());
            mergeEventData(jsonObject, adBean);

            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static {
        // Each entry pairs a result code with the message text that must match for isCodeFiltered
        // to return true; the filter texts come from StringDecryptor at class initialization.
        codeFilterMap.put(310001, StringDecryptor.decrypt(""));

        codeFilterMap.put(40021, StringDecryptor.decrypt(""));

        codeFilterMap.put(40006, StringDecryptor.decrypt(""));

        codeFilterMap.put(40004, StringDecryptor.decrypt(""));

        codeFilterMap.put(40003, StringDecryptor.decrypt(""));

        codeFilterMap.put(20001, StringDecryptor.decrypt(""));

        codeFilterMap.put(6000, StringDecryptor.decrypt(""));

        codeFilterMap.put(5004, StringDecryptor.decrypt(""));

        // Stored as a literal empty string, so isCodeFiltered treats code 200 as matching whatever
        // message comes with it.
        codeFilterMap.put(200, "");
    }

    /**
     * code过滤，符合下列情况过滤需要上传至统计内
     *  1.code，没有message过滤
     *  2.code，有message过滤，且与上传的message相等
     */
    private static boolean isCodeFiltered(int code, String message) {
        // Returns true only if the code is listed and its filter text is empty or matches the
        // message exactly. A code not in the map, such as 404, always yields false.
        if (codeFilterMap.containsKey(code)) {
            String messageFilter = codeFilterMap.get(code);
            // An empty filter text means "any message", so the lookup ends here without comparing
            // the message at all.
            if (TextUtils.isEmpty(messageFilter)) {
                return true;
            }

            if (messageFilter != null) {
                // A filter text containing the separator is treated as a list of acceptable
                // messages; without it, the whole text must equal the message.
                if (messageFilter.contains(StringDecryptor.decrypt(""))) {
                    // String.split treats its argument as a regular expression, so the separator
                    // is interpreted with regex rules. Each piece must equal the message exactly:
                    // with two pieces, a message equal to either one matches, but a message
                    // containing both does not.
                    String[] split = messageFilter.split(StringDecryptor.decrypt(""));
                    for (String s : split) {
                        if (s.equals(message)) {
                            return true;
                        }
                    }
                } else {
                    // A null message never equals a non-empty filter text, so it yields false
                    // here.
                    if (messageFilter.equals(message)) {
                        return true;
                    }
                }
            }
        }

        // Reached for unlisted codes and for listed codes whose filter text did not match the
        // message.
        return false;
    }

    /**
     * Show event with only the shared ad fields and extra event data, under its own event key.
     */
    public static void reportAdShowEvent(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        putCommonAdFields(adBean, jsonObject);
        mergeEventData(jsonObject, adBean);

        getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
    }

    public static void reportAdNoop(StatisticsAdBean adBean) {

    }

    /**
     * Cache-comparison event: position fields, source and strategy info, then the cached and the
     * current placement's ids, ecpm and priority; adBean must be non-null.
     */
    public static void reportCacheEvent(StatisticsAdBean adBean, long cacheTake) {
        JSONObject jsonObject = new JSONObject();
        try {
            //广告位信息
            putPositionFields(adBean, jsonObject);
            //item信息
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getSourceId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getPlacementId());
            //策略
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStgId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStgName());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCrowdId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdModule());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdModuleName());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStgType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdEcpm());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdEcpmReveal());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFillCount());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getPriority());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getWeight());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStratifyBestWaiting());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getFinishRequestTime());
            // The cacheTake argument is always written; the bean's own cache duration is written
            // separately below, and only when positive.
            jsonObject.put(StringDecryptor.decrypt(""), cacheTake);
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getSessionId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCachePlacementId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCacheSourceId());
            // The cached and current placement ecpm values both use -1 as "absent" and are omitted
            // in that case.
            double cachePlacementEcpm = adBean.getCachePlacementEcpm();
            if (cachePlacementEcpm != -1) {
                jsonObject.put(StringDecryptor.decrypt(""), cachePlacementEcpm);
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCachePlacementPriority());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCurrentPlacementId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCurrentSourceId());
            double currentPlacementEcpm = adBean.getCurrentPlacementEcpm();
            if (currentPlacementEcpm != -1) {
                jsonObject.put(StringDecryptor.decrypt(""), currentPlacementEcpm);
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCurrentPlacementPriority());
            // Zero and negative durations are treated as "not measured" and left out of the event.
            long cacheTakeTime = adBean.getCacheTake();
            if (cacheTakeTime > 0) {
                jsonObject.put(StringDecryptor.decrypt(""), cacheTakeTime);
            }

            mergeEventData(jsonObject, adBean);

            getInstance().sendEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the merge when the bean carries no extra event data. The arguments are passed in the
     * same order buildEventJson uses when folding the payload into the common object.
     */
    private static void mergeEventData(JSONObject jsonObject, StatisticsAdBean adBean) {
        if (adBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJSONObject(adBean.getEventDataJsonObject(), jsonObject);
        }
    }

    /**
     * Source-level fields shared by reportAdSourceSimple and reportAdSourceInfo. It declares
     * JSONException instead of catching it, so the caller decides what to do with a half-filled
     * object.
     */
    private static void putAdSourceFields(com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdSourceStatisticsBean sourceBean, JSONObject jsonObject) throws JSONException {
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPosId());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getSessionId());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPositionType());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPosName());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPositionTypeName());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getStgId());


        // Without a v-position id, the real position id and name are written under the v-position
        // keys, so those keys are always present.
        if (TextUtils.isEmpty(sourceBean.getvAdPosId())) {
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPosId());
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdPosName());
        } else {
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getvAdPosId());
            jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getvAdPosName());
        }

        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getStgName());

        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getCrowdId());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdModule());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getAdModuleName());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getStgType());
        jsonObject.put(StringDecryptor.decrypt(""), sourceBean.getLoadMode());
    }

    /**
     * Position-level fields shared by every ad event, including global project settings and the
     * current user's IP and city. JSONException is caught here, so the rest of the caller's fields
     * are still added after a failure.
     */
    private static void putPositionFields(StatisticsAdBean adBean, JSONObject jsonObject) {
        //广告位信息
        try {
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getPositionId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPosId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPosDbId());
            // Same fallback as putAdSourceFields: an empty v-position id makes the real id and
            // name fill the v-position keys.
            String vAdPosId = adBean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPosId());
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPosName());
            } else {
                jsonObject.put(StringDecryptor.decrypt(""), vAdPosId);
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getvAdPosName());
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPosName());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPositionType());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdPositionTypeName());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getShowLimit());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getEcpmLimit());
            // Project id and group-package flag are read from global configuration at each call,
            // not stored in the bean.
            jsonObject.put(StringDecryptor.decrypt(""), com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager.getInstance().getProjectId());
            jsonObject.put(StringDecryptor.decrypt(""), com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getParams().isSupportGroupPackages());
            //加载类型
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getLoadMode());

            // Both request ids are optional and only written when non-empty, so events without
            // them carry no such keys.
            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(adBean.getPlacementRequestId())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getPlacementRequestId());
            }

            // The user service may be absent and may have no login result; either case simply
            // leaves out the IP and city keys.
            IUserService wxUserService = ModuleService.getService(IUserService.class);
            if (wxUserService != null) {
                WxUserLoginResult wxUserInfo = wxUserService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();

                    // org.json's put removes the key when given a null value, so a null IP or city
                    // results in a missing key, not a JSON null.
                    jsonObject.put(StringDecryptor.decrypt(""), currentIp);
                    jsonObject.put(StringDecryptor.decrypt(""), currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Source, mediation, strategy, creative and pricing fields shared by most ad events, written
     * on top of the position block.
     */
    private static void putCommonAdFields(StatisticsAdBean adBean, JSONObject jsonObject) {
        // Called outside the try below because putPositionFields handles its own JSONException.
        putPositionFields(adBean, jsonObject);
        try {
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getSourceId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getPlacementId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getMediation());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getMediationId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStgId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStgName());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getCrowdId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdModule());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdModuleName());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getStgType());
            // -1L marks "no stratify wait recorded"; 0 and positive waits are reported.
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1L) {
                jsonObject.put(StringDecryptor.decrypt(""), stratifyBestWaiting);
            }
            // Each optional text field below is written only when non-empty, so absent creative
            // details are omitted rather than sent as empty strings.
            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAderIds());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdDesc());
            }
            if (adBean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getPromotionPrdEcpm());
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdEcpm());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdEcpmReveal());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdType());
            String adStyleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringDecryptor.decrypt(""), adStyleName);
            }
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdStyle());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdMode());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getPriority());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getWeight());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getSessionId());
            jsonObject.put(StringDecryptor.decrypt(""), adBean.getReqSessionId());
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getSourceSessionId());
            }
            // The SDK version code is written only when the version name is present; a code with
            // no name is dropped.
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdSdkVersionCode());
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getAdSdkVersionName());
            }
            // Likewise the fill type depends on the fill position: both are written together or
            // neither.
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getFillType());
                jsonObject.put(StringDecryptor.decrypt(""), adBean.getFillAdpos());
            }
            // The share flag is always reported, true or false; the share ecpm is added only when
            // sharing is enabled and the configured value is non-null.
            boolean thresholdEnabled = com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager.isShareEnabled();
            jsonObject.put(StringDecryptor.decrypt(""), thresholdEnabled);
            if (thresholdEnabled) {
                Double threshold = com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager.getShareEcpm();
                if (threshold != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), threshold.doubleValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }










    /**
     * Initialization-on-demand holder: the JVM creates the instance on the first getInstance call
     * and guarantees it is created once even with concurrent callers.
     */
    private static class SingletonHolder {
        private final static AdStatisticsReporter2 instance = new AdStatisticsReporter2();
    }

    /**
     * Every static report method goes through here, so the first report triggers
     * buildCommonParams.
     */
    private static AdStatisticsReporter2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Collects OS version, manufacturer, brand, model, app version, screen size, device id,
     * product id and fixed values into one map. Most values are written under two keys, so the
     * same value appears twice in every event.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> tempMap = new HashMap<>();

        tempMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        tempMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // Build.VERSION.RELEASE is checked for null and replaced with a fallback, so the OS
        // version keys are always present.
        String versionName = Build.VERSION.RELEASE;
        tempMap.put(StringDecryptor.decrypt(""), versionName == null ? StringDecryptor.decrypt("") : versionName);
        tempMap.put(StringDecryptor.decrypt(""), versionName == null ? StringDecryptor.decrypt("") : versionName);

        //厂商
        tempMap.put(StringDecryptor.decrypt(""), StatisticsDataAUtils.getManufacturer());
        tempMap.put(StringDecryptor.decrypt(""), StatisticsDataAUtils.getManufacturer());

        //品牌
        tempMap.put(StringDecryptor.decrypt(""), Build.BRAND);

        //型号为空时使用默认值，否则使用去掉首尾空格后的值
        String calibrateModel = Build.MODEL;
        // An empty or null model gets a fallback value; otherwise surrounding spaces are trimmed,
        // so a model string with a trailing space is reported without it.
        if(TextUtils.isEmpty(calibrateModel)) {
            tempMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            tempMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            tempMap.put(StringDecryptor.decrypt(""), calibrateModel.trim());
            tempMap.put(StringDecryptor.decrypt(""), calibrateModel.trim());
        }

        // If the package info lookup fails for any reason, all three app-version keys are simply
        // missing from every event.
        try {
            PackageInfo packageInfo = com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp().getPackageManager().getPackageInfo(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp().getPackageName(), 0);
            tempMap.put(StringDecryptor.decrypt(""), packageInfo.versionName);
            tempMap.put(StringDecryptor.decrypt(""), packageInfo.versionCode);

            tempMap.put(StringDecryptor.decrypt(""), packageInfo.versionName);
        } catch (Exception e) {
            // ignored
        }

        // The DisplayMetrics size is the fallback; it is replaced below by the display's real size
        // when available.
        DisplayMetrics displayMetrics = com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp().getResources().getDisplayMetrics();

        int deviceWith = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        //准备获取真实的宽高
        try {
            WindowManager windowsManager = (WindowManager) com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp().getSystemService(StringDecryptor.decrypt(""));
            Display displayDevice = windowsManager.getDefaultDisplay();

            int rotationType = displayDevice.getRotation();

            // On API 17 and up, getRealSize replaces the metrics values; below that the metrics
            // values from above are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                displayDevice.getRealSize(point);
                deviceWith = point.x;
                deviceHeight = point.y;
            }

            // The reported width and height come from StatisticsDataAUtils, which receives the
            // current rotation along with the measured width and height.
            final int realWidth = StatisticsDataAUtils.getNaturalWidth(rotationType, deviceWith, deviceHeight);
            tempMap.put(StringDecryptor.decrypt(""), realWidth);

            final int realHeight = StatisticsDataAUtils.getNaturalHeight(rotationType, deviceWith, deviceHeight);
            tempMap.put(StringDecryptor.decrypt(""), realHeight);


            tempMap.put(StringDecryptor.decrypt(""), StatisticsDataAUtils.getNaturalWidth(rotationType, deviceWith, deviceHeight));
            tempMap.put(StringDecryptor.decrypt(""), StatisticsDataAUtils.getNaturalHeight(rotationType, deviceWith, deviceHeight));
        } catch (Exception e) {
            // On any failure in the display lookup the raw DisplayMetrics values are used
            // directly. For example, metrics of 1080 by 2160 put 1080 and 2160 under both pairs of
            // size keys.
            tempMap.put(StringDecryptor.decrypt(""), deviceWith);
            tempMap.put(StringDecryptor.decrypt(""), deviceHeight);

            tempMap.put(StringDecryptor.decrypt(""), deviceWith);
            tempMap.put(StringDecryptor.decrypt(""), deviceHeight);
        }

        // The Android id is added only when non-empty, so devices where it cannot be read send
        // events without either id key.
        String deviceAndroidId = Machine.getDeviceAndroidId(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp());
        if (!TextUtils.isEmpty(deviceAndroidId)) {
            tempMap.put(StringDecryptor.decrypt(""), deviceAndroidId);
            tempMap.put(StringDecryptor.decrypt(""), deviceAndroidId);
        }

        tempMap.put(StringDecryptor.decrypt(""), com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getPrdid());
        tempMap.put(StringDecryptor.decrypt(""), 22500);
        tempMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        tempMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        tempMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));


        //元素不可变
        return Collections.unmodifiableMap(tempMap);
    }

    /**
     * Full upload path. It builds the event from the common parameters and the payload, passes it
     * to StatisticsManager, and for two specific event keys also forwards the same object to the
     * third-party uploader.
     */
    public void sendEvent(final String eventKey, JSONObject jsonObject) {
        try {
            JSONObject eventJsonValue = buildEventJson(eventKey, jsonObject);
            com.obraren.sceneadsdk.statistics.StatisticsManager.getIns(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp()).doStatistics(eventKey, eventJsonValue);

            //指定事件同时上报第三方统计
            if (eventKey.equals(StringDecryptor.decrypt("")) || eventKey.equals(StringDecryptor.decrypt(""))) {
                // Third-party forwarding happens only after the local doStatistics call has run.
                ThirdPartyFactory.getStatistics().execUpload(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp(), eventKey, eventJsonValue);
            }
        } catch (JSONException e) {
            // ignored
        }
    }

    /**
     * Same as sendEvent but never forwards to third-party statistics; a JSONException while
     * building the event drops it silently.
     */
    public void sendLocalEvent(final String eventKey, JSONObject jsonObject) {
        try {
            JSONObject eventJsonValue = buildEventJson(eventKey, jsonObject);
            com.obraren.sceneadsdk.statistics.StatisticsManager.getIns(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp()).doStatistics(eventKey, eventJsonValue);
        } catch (JSONException e) {
            // ignored
        }
    }

    /**
     * Builds the outgoing object. It starts from a copy of commonParams and adds network type,
     * city and a timestamp. Then it merges the caller's payload and finally adds a network-match
     * flag, the network name again and a constant true flag.
     */
    private JSONObject buildEventJson(String eventKey, JSONObject jsonObject) throws JSONException {
        // A new JSONObject per event, so per-event keys never touch the shared unmodifiable map.
        JSONObject tempJsonObject = new JSONObject(commonParams);

        // The network name is looked up at send time, so events reflect the connection at that
        // moment, not at SDK start.
        String networkName = NetworkTypeNames.getNetworkName(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApp());//网络类型

        tempJsonObject.put(StringDecryptor.decrypt(""), networkName);
        tempJsonObject.put(StringDecryptor.decrypt(""), ModuleService.getService(ISdkConfigService.class).getCity());

        //事件上报的时间
        tempJsonObject.put(StringDecryptor.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());

        // The payload is merged after the common and per-event values, so it meets them in the
        // same object.
        StatisticsDataAUtils.mergeJSONObject(jsonObject, tempJsonObject);

        // networkName must be non-null, since equals is called on it directly; the flag records
        // whether it matches one specific network name.
        boolean networkMatched = networkName.equals(StringDecryptor.decrypt(""));
        tempJsonObject.put(StringDecryptor.decrypt(""), networkMatched);

        // These entries are put after the merge, and JSONObject.put replaces an existing value, so
        // the payload cannot override them.
        tempJsonObject.put(StringDecryptor.decrypt(""), networkName);

        tempJsonObject.put(StringDecryptor.decrypt(""), true);

        // In debug builds only, event keys with a given prefix log just the caller's payload; all
        // other keys log the fully merged object.
        if (com.obraren.sceneadsdk.adcore.core.SceneAdSdk.isDebug()) {
            JSONObject logJsonObject = new JSONObject();
            if (eventKey.startsWith(StringDecryptor.decrypt(""))) {
                logJsonObject.put(eventKey, jsonObject);
            }else{
                logJsonObject.put(eventKey, tempJsonObject);
            }
            LogUtils.logd(TAG, JsonUtils.formatJson(logJsonObject.toString()));
        }

        return tempJsonObject;
    }

    /**
     * Delegates to SceneUtil so callers can create session ids for the bean fields that the report
     * methods send.
     */
    public static String newSessionId() {
        return SceneUtil.newSessionId();
    }

}
