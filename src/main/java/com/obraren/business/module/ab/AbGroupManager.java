/*
 * Resolves an A/B group value for each business code from a grouping list fetched over the
 * network, caches it and hands it to callbacks. requestAbValue answers from groupingCache when it
 * holds anything; otherwise it queues the callback under its code in pendingCallbacks and starts
 * fetchGroupingInfo unless a fetch is already under way. A successful fetch parses each
 * GroupingInfoBean, replaces the cache, resolves every queued callback through findAbValue and
 * reports successes with trackAbGroup; a failed fetch sends onFailure2 to every queued callback.
 * The requesting and fetching flags and both maps are shared by all these paths through the
 * singleton.
 */
package com.obraren.business.module.ab;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringDecryptor;
import com.obraren.business.net.NetRequests;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.EmptyUtils;
import com.obraren.toolutil.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组管理
 */
public class AbGroupManager {

    /**
     * 单例
     */
    private static volatile AbGroupManager instance;

    /**
     * 默认ab组
     */
    public static final String defaultAbValue = StringDecryptor.decrypt("");
    /**
     * 异常/错误ab组
     */
    public static final String errorAbValue = StringDecryptor.decrypt("");
    /**
     * 待通知回调的任务
     */
    private final static HashMap<Integer, List<AbCallback>> pendingCallbacks = new HashMap<>();
    /**
     * 缓存分组信息
     */
    private final static HashMap<Integer, GroupingInfoBean> groupingCache = new HashMap<>();

    /**
     * log tag
     */
    private final static String logTag = AbGroupManager.class.getSimpleName();
    /**
     * log prefix
     */
    private final static String logPrefix = StringDecryptor.decrypt("") + AbGroupManager.class.getSimpleName() + StringDecryptor.decrypt("");
    /**
     * log suffix
     */
    private final static String logSuffix = StringDecryptor.decrypt("") + AbGroupManager.class.getSimpleName() + StringDecryptor.decrypt("");

    /**
     * 是否正在请求中
     */
    private static boolean requesting = false;

    /**
     * 请求耗时(ms)
     *
     * @see #trackAbGroup(int, String, String)
     */
    private long requestDuration;

    /**
     * 请求开始时间
     *
     * @see #trackAbGroup(int, String, String)
     */
    private long requestStartTime;
    /**
     * 是否正在抓取数据
     */
    private volatile boolean fetching = false;


    /**
     * Three outcomes: an empty cache gives defaultAbValue, a loaded cache without this code gives
     * errorAbValue, otherwise the bean's parsed value.
     */
    private String findAbValue(int businessCode) {
        if (groupingCache.size() <= 0) {
            return defaultAbValue;
        }
        GroupingInfoBean info = groupingCache.get(businessCode);
        if (info == null) {
            return errorAbValue;
        }
        return info.getAbValue();
    }

    /**
     * Double-checked locking; instance is volatile, so a thread that sees it non-null also sees a
     * fully built object.
     */
    public static AbGroupManager getInstance() {
        if (instance == null) {
            synchronized (AbGroupManager.class) {
                // double check
                if (instance == null) {
                    instance = new AbGroupManager();
                }
            }
        }
        return instance;
    }


    /**
     * 置换缓存
     *
     * @param map 数据
     */
    private void replaceCache(HashMap<Integer, GroupingInfoBean> map) {
        // Clearing before putAll drops codes missing from the new response instead of keeping them
        // from an older fetch.
        if (groupingCache.size() > 0) {
            groupingCache.clear();
        }
        groupingCache.putAll(map);

    }


    /**
     * Routes to logDebug, which writes at error level through Logger.error with the prefix and
     * suffix around the message.
     */
    static void logError(String msg) {
        logDebug(msg);
    }

    private static void logDebug(String msg) {
        Logger.error(logTag, logPrefix + msg + logSuffix);
    }


    /**
     * 事件上报
     *
     * @param code     业务代码
     * @param abValue  分组值
     * @param abResult 分组结果(成功/失败)
     */
    public void trackAbGroup(int code, String abValue, String abResult) {
        // Builds one event from the last request duration, code, value and result and sends it to
        // Sensors Data; if a JSONException occurs, the trace is printed and no event is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), requestDuration);
            jsonObject.put(StringDecryptor.decrypt(""), code);
            jsonObject.put(StringDecryptor.decrypt(""), abValue);
            jsonObject.put(StringDecryptor.decrypt(""), abResult);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 触发分组请求
     *
     * @param code     业务代号
     * @param callback 回调
     */
    public void requestAbValue(int code, AbCallback callback) {
        Logger.info(this, StringDecryptor.decrypt("") + code);
        //判断是否有缓存
        if (groupingCache.size() <= 0) {
            //1.把回调添加到队列(一次只允许一个请求)
            if (callback != null) {
                // Get or create the list for this code; the put is needed when the list is new.
                List<AbCallback> list = pendingCallbacks.get(code);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(callback);
                pendingCallbacks.put(code, list);
            }

            //2.没有正在抓取分组数据则触发
            if (!fetching) {
                fetchGroupingInfo();
            }
        } else {
            // Cache loaded: a missing code fails at once without tracking; a found code goes to
            // onSuccess and is tracked.
            GroupingInfoBean info = groupingCache.get(code);
            if (info == null) {
                logDebug(errorAbValue);
                if (callback != null) {
                    callback.onFailure2();
                }
                return;
            }
            String abValue = info.getAbValue();
            logDebug(StringDecryptor.decrypt("") + abValue);
            if (callback != null) {
                callback.onSuccess(abValue);
            }
            trackAbGroup(code, abValue, StringDecryptor.decrypt(""));
        }
    }

    public void fetchGroupingInfo() {
        if (requesting) {
            return;
        }
        requesting = true;
        //计算耗时
        requestStartTime = System.currentTimeMillis();
        fetching = true;
        NetRequests.getGroupingInfo(new IResponse<List<GroupingInfoBean>>() {
            @Override
            public void onSuccess(List<GroupingInfoBean> response) {
                requestDuration = System.currentTimeMillis() - requestStartTime;
                HashMap<Integer, GroupingInfoBean> data = new HashMap<>();
                for (int i = 0; i < response.size(); i++) {
                    //置换至缓存中
                    GroupingInfoBean abInfo = response.get(i);
                    // Null entries and entries EmptyUtils reports as having all fields null are
                    // left out of the new cache.
                    if (abInfo == null || EmptyUtils.areAllFieldsNull(abInfo)) {
                        continue;
                    }
                    // Parsed before storing so getAbValue is ready when callbacks read the cache;
                    // a later entry with the same code overwrites an earlier one.
                    abInfo.parseAbValue();
                    data.put(abInfo.mCode, abInfo);

                }
                // The cache is replaced before callbacks are resolved so findAbValue reads the new
                // data.
                replaceCache(data);
                //回调等待请求的回调
                if (pendingCallbacks.size() <= 0) {
                    requesting = false;
                    fetching = false;
                    //异常情况处理
                    if (pendingCallbacks.size() > 0) {
                        Set<Map.Entry<Integer, List<AbCallback>>> entries = pendingCallbacks.entrySet();
                        Iterator<Map.Entry<Integer, List<AbCallback>>> iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, List<AbCallback>> next = iterator.next();
                            List<AbCallback> list = next.getValue();
                            for (AbCallback callback : list) {
                                callback.onFailure2();
                            }
                        }
                    }
                    return;
                }
                //正常情况处理
                for (Map.Entry<Integer, List<AbCallback>> entry : pendingCallbacks.entrySet()) {
                    int businessCode = entry.getKey();
                    String abValue = findAbValue(businessCode);
                    List<AbCallback> list = entry.getValue();
                    for (AbCallback callback : list) {
                        if (StringDecryptor.decrypt("").equals(abValue) || StringDecryptor.decrypt("").equals(abValue)) {
                            callback.onFailure2();
                        } else {
                            callback.onSuccess(abValue);
                            //只在成功的时候添加事件埋点
                            trackAbGroup(businessCode, abValue, StringDecryptor.decrypt(""));
                        }

                    }
                }
                // The queue is cleared after notifying, then the flags are reset so a later
                // request with an empty cache can fetch again.
                pendingCallbacks.clear();
                requesting = false;
                //重置当前数据抓取状态
                fetching = false;
            }

            @Override
            public void onFailure(String response, String errorMsg) {
                logError(StringDecryptor.decrypt("") + errorMsg);
                // On failure the flags are reset first, then every queued callback gets onFailure2
                // and the queue is emptied; the cache keeps what it had.
                requesting = false;
                //重置当前数据抓取状态
                fetching = false;
                if (pendingCallbacks.size() > 0) {
                    Set<Map.Entry<Integer, List<AbCallback>>> entries = pendingCallbacks.entrySet();
                    Iterator<Map.Entry<Integer, List<AbCallback>>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, List<AbCallback>> next = iterator.next();
                        List<AbCallback> list = next.getValue();
                        for (AbCallback callback : list) {
                            callback.onFailure2();
                        }
                    }
                    pendingCallbacks.clear();
                }
            }
        });
    }


    /**
     * 分组回调接口
     */
    public interface AbCallback {

        void onSuccess(String abValue);

        /**
         * Takes no reason, so a missing code, a network failure and a rejected value all look the
         * same to the caller.
         */
        void onFailure2();
    }


}
