/*
 * Keeps the signed-in user state for a WeChat-bound account: a parsed WxUserLoginResult, WeChat
 * and Alipay bind flags, and two timestamps (ctime and a server ctime) persisted in MMKV and read
 * back in the constructor. Network calls go through WxUserApi, and their JSON replies are parsed
 * with fastjson into WxUserLoginResult and fed back into the cached state. fetchLoginResult
 * answers from the cached result or starts one login request, queuing later callers until
 * onLoginSuccess or onLoginError notifies them and clears the queues. sendRequest and
 * sendAuthRequest fail at once while no login result is cached. Login failures are also sent to
 * SensorsReportManager through reportError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.controller.SensorsReportManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.net.NetUtil;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description 微信相关功能api
 */

public class WxLoginManager {
    /**
     * Pending callers of fetchLoginResult. Copy-on-write lists iterate over a snapshot, so a
     * caller added during notification does not disturb the loop.
     */
    private final List<Response.Listener<WxUserLoginResult>> loginListeners;
    private final List<Response.ErrorListener> errorListeners;
    private final WxUserApi api;
    private final static String PREF_ID = StringDecryptor.decrypt("");
    private static final String CTIME_KEY = StringDecryptor.decrypt("");
    private static final String SERVER_CTIME_KEY = StringDecryptor.decrypt("");
    private WxUserLoginResult loginResult;
    /**
     * Last non-zero ctime taken from a login or bind reply, persisted by saveCtime.
     */
    private long ctime;
    /**
     * Server ctime set by saveServerCtime; when positive it takes precedence in getEffectiveCtime.
     */
    private long cachedCtime;
    private boolean bindWeixin;
    private boolean bindAli;

    public WxLoginManager(Context context) {
        api = new WxUserApi(context);
        loginListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        // Both timestamps are read from MMKV at construction. decodeLong gives 0 for an absent
        // key, which the rest of the class treats as having no value.
        MMKV kv = MMKVUtils.mmkvWithID(StringDecryptor.decrypt(""));
        ctime = kv.decodeLong(StringDecryptor.decrypt(""));
        cachedCtime = kv.decodeLong(StringDecryptor.decrypt(""));
    }

    /**
     * Success path for bindWx. It replaces the cached login result with the parsed reply and can
     * only set bindWeixin to true, never clear it; no caller listener is notified.
     */
    private void handleLoginResponse(JSONObject response) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);
        String response1 = response.toString();
        loginResult = JSON.parseObject(response1, WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (loginResult != null && loginResult.isBindWeixinFlag()){
            bindWeixin = true;
        }

    }

    /**
     * 保存ctime
     */
    private void saveCtime(long longValue) {
        // Zero means the reply carried no ctime, so the previous value is kept. For example, a
        // stored 42 stays 42 when a reply brings 0.
        if (longValue == 0) {
            return;
        }
        ctime = longValue;
        MMKV kv = MMKVUtils.mmkvWithID(PREF_ID);
        kv.encode(CTIME_KEY, ctime);
    }

    /**
     * Unlike the bind handlers, this copies both bind flags straight from the reply, so a false
     * flag from the server clears a flag that was set before.
     */
    private void onLoginSuccess(JSONObject response) {
        String response1 = response.toString();
        loginResult = JSON.parseObject(response1, WxUserLoginResult.class);
        if (loginResult != null) {
            DeviceActivateManager.getInstance().onLoginResult(true);
            //更新绑定信息
            bindWeixin = loginResult.isBindWeixinFlag();
            bindAli = loginResult.isBindAliFlag();

            long currentTimeStamp = loginResult.getCurrentTimeStamp();
            //更新服务器时间
            TimeCompat.updateCurrentTime(currentTimeStamp);
            saveCtime(loginResult.getCtime());
        }

        // Every queued listener gets the result, which is null if parsing produced null. Both
        // queues are then emptied, so a later fetchLoginResult made with nothing cached starts a
        // new request.
        for (Response.Listener<WxUserLoginResult> loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.onResponse(loginResult);
            }
        }
        loginListeners.clear();
        errorListeners.clear();
    }

    /**
     * Only a QuavafenServerError supplies its own code. Any other VolleyError is reported with the
     * default 500 and its own message.
     */
    public static void reportError(VolleyError error) {
        int errorCode = 500;
        String errorMsg;
        if (error instanceof QuavafenServerError) {
            QuavafenServerError quavafenServerError = (QuavafenServerError) error;
            errorCode = quavafenServerError.getErrorCode();
            errorMsg = quavafenServerError.getMessage();
        } else {
            errorMsg = error.getMessage();
        }
        //上报错误日志
        JSONObject jsonObject = new JSONObject();
        // A JSONException only prints a stack trace; the report is still sent with whatever fields
        // were already added.
        try {
            jsonObject.put(StringDecryptor.decrypt(""), errorCode);
            jsonObject.put(StringDecryptor.decrypt(""), errorMsg);
            jsonObject.put(StringDecryptor.decrypt(""),Machine.isNetworkOK(SceneAdSdk.getApp()));
            jsonObject.put(StringDecryptor.decrypt(""), NetUtil.isVPN());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsReportManager.getInstance(SceneAdSdk.getApp())
                .report(StringDecryptor.decrypt(""), jsonObject);
    }

    /**
     * Error listeners are told first. Then both queues are cleared, so the queued success
     * listeners are dropped without a call, and the error is finally reported to analytics.
     */
    private void onLoginError(VolleyError error) {
        DeviceActivateManager.getInstance().onLoginResult(false);
        for (Response.ErrorListener errorListener : errorListeners) {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }
        loginListeners.clear();
        errorListeners.clear();
        reportError(error);
    }

    /**
     * Success path for loginWithWx: it updates the cached result, ctime and bindWeixin the same
     * way as handleLoginResponse, then hands the parsed result to the caller's listener if there
     * is one.
     */
    private void handleBindResponse(Response.Listener listener, JSONObject response) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);
        String response1 = response.toString();
        loginResult = JSON.parseObject(response1, WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (loginResult != null && loginResult.isBindWeixinFlag()){
            bindWeixin = true;
        }
        if (listener != null){
            listener.onResponse(loginResult);
        }
    }

    /**
     * 获取有效的ctime时间
     */
    public long getEffectiveCtime() {
        //返回改ctime 校准的ctime
        if (cachedCtime > 0) {
            // A positive server ctime wins; otherwise the login ctime is used, which is 0 if
            // neither value was ever saved.
            return cachedCtime;
        }
        return ctime;
    }

    public long getCtime2() {
        return ctime;
    }

    /**
     * 绑定微信
     */
    public void bindWx(String avatar, String nickName, String openId, String unionId) {
        if (bindWeixin) {
            // 微信已绑定
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        // The error handler only logs, and success is handled by handleLoginResponse, so the
        // caller gets no callback either way.
        api.bindWx(avatar, nickName, openId, unionId, this::handleLoginResponse, error -> {
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
        });
    }

    public void sendRequest(String content, Response.Listener<JSONObject> responseListener,
                            Response.ErrorListener errorListener){
        // errorListener is called directly here, so it must be non-null whenever no login result
        // is cached.
        if (loginResult == null){
            errorListener.onErrorResponse(new VolleyError(StringDecryptor.decrypt("")));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(StringDecryptor.decrypt(""), content);
        api.postRequest(param, responseListener, errorListener);
    }

    public WxUserLoginResult getLoginResult() {
        return loginResult;
    }

    public boolean isBindAli() {
        return bindAli;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    /**
     * 设置alipay userid
     */
    public void setAliUserId(String aliPayUserId){
        // Ignored when the id is empty or no login result exists, so bindAli cannot become true
        // here without a cached result.
        if (TextUtils.isEmpty(aliPayUserId) || loginResult == null){
            return;
        }
        loginResult.setAliUserId(aliPayUserId);
        loginResult.setBindAliFlag(true);
        bindAli = true;
    }

    /**
     * 保存服务器ctime
     */
    public void saveServerCtime(long longValue) {
        // Zero is ignored as in saveCtime, so a server value once stored survives replies that
        // lack one.
        if (longValue == 0) {
            return;
        }
        cachedCtime = longValue;
        MMKV kv = MMKVUtils.mmkvWithID(PREF_ID);
        kv.encode(SERVER_CTIME_KEY, cachedCtime);
    }

    /**
     * 获取登录结果，登录进行中时挂起回调
     */
    public void fetchLoginResult(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // A cached result is returned at once, and errorListener is never used on this path.
        if (loginResult != null) {
            if (listener != null) {
                listener.onResponse(loginResult);
            }
            return;
        } else {
            // Empty queues mean no request is in flight, so this caller starts one. If both
            // listeners are null nothing is queued, and the next caller will start another
            // request.
            if (loginListeners.isEmpty() && errorListeners.isEmpty()) {
                if (listener != null) {
                    loginListeners.add(listener);
                }
                if (errorListener != null) {
                    errorListeners.add(errorListener);
                }

                api.requestLoginResult(this::onLoginSuccess, this::onLoginError);
            } else {
                // A request is already pending, so this caller only joins the queues and is
                // answered when that request completes.
                if (listener != null) {
                    loginListeners.add(listener);
                }
                if (errorListener != null) {
                    errorListeners.add(errorListener);
                }

                com.obraren.sceneadsdk.base.utils.log.LogUtils.logi(null, StringDecryptor.decrypt(""));
            }
        }
    }

    public void sendAuthRequest(String content, Response.Listener<JSONObject> responseListener,
                                Response.ErrorListener errorListener) {
        // Same guard and request path as sendRequest: with no cached login result the
        // errorListener, which must be non-null, gets a VolleyError and nothing is sent.
        if (loginResult == null){
            errorListener.onErrorResponse(new VolleyError(StringDecryptor.decrypt("")));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(StringDecryptor.decrypt(""), content);
        api.postRequest(param, responseListener, errorListener);
    }

    /**
     * 微信登录
     */
    public void loginWithWx(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener,
                            Response.ErrorListener errorListener) {
        // A null login result is reported as a VolleyError rather than thrown; without an
        // errorListener the call simply does nothing.
        if (wxLoginResult == null){
            if (errorListener != null){
                errorListener.onErrorResponse(new VolleyError(StringDecryptor.decrypt("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        // Missing user info sends an empty nickname and avatar instead of failing the bind.
        String nickName = userInfo != null ?userInfo.getNickName():"";
        String avatar = userInfo != null ?userInfo.getIconUrl():"";
        api.bindWx(avatar, nickName, wxLoginResult.getOpenId(), wxLoginResult.getUnionId(), response -> {
            handleBindResponse(listener, response);
        }, error -> {
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
            if (errorListener != null){
                errorListener.onErrorResponse(error);
            }
        });
    }

    public void fetchUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // Does not touch the cached login result or the bind flags; the parsed reply goes only to
        // the listener.
        api.requestUserInfo(response -> {
            if (listener != null) {
                WxUserLoginResult result = JSON.parseObject(response.toString(), WxUserLoginResult.class);
                listener.onResponse(result);
            }
        }, error -> {
            // Errors are logged and forwarded only when the success listener is also non-null.
            if (listener != null) {
                LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }
}
