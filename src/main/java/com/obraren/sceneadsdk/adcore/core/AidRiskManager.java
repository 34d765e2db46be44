/*
 * Starts the RiskControlEngine, fetches its UUID (AID) and binds that AID to the logged-in user.
 * startRiskControl initialises the engine with an OAID taken from SceneAdSdk's MDID info, and only
 * an init code of 0 leads on to runRiskCheck. runRiskCheck requests the UUID asynchronously. The
 * callback stores the AID, notifies the configured AidListener when the AID or the result code has
 * changed, and then calls bindUuid. bindUuid sends the AID through IUserService only if it is
 * non-empty, user info is present, and it differs from the value stored under UUID_CACHE_KEY.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvHelper;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.AidListener;

/**
 * 封装 RiskControlEngine 的初始化、UUID 获取与绑定
 */
final class AidRiskManager {

    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private static final String UUID_CACHE_KEY = StringDecryptor.decrypt("");

    /**
     * Keeps the last pair reported to the AidListener, so an identical repeat callback is not
     * reported again.
     */
    private int lastResultCode;
    private String lastAid;
    /**
     * AID from the latest engine callback; it is null before the first callback, so an earlier
     * bindUuid returns at the empty check.
     */
    private String uuid;

    /**
     * Returns false for an empty AID, for a missing user service or user info, or for an AID equal
     * to the cached one, so a bind is retried only when something differs.
     */
    private boolean shouldBindUuid(String aid) {
        if (TextUtils.isEmpty(aid)) {
            LogUtils.logd(LOG_TAG, StringDecryptor.decrypt(""));
            return false;
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null || userService.getWxUserInfo() == null) {
            LogUtils.logd(LOG_TAG, StringDecryptor.decrypt(""));
            return false;
        }
        String cachedAid = MmkvHelper.openMmkv(StringDecryptor.decrypt("")).getString(UUID_CACHE_KEY, null);
        if (TextUtils.equals(cachedAid, aid)) {
            LogUtils.logd(LOG_TAG, StringDecryptor.decrypt(""));
            return false;
        }
        return true;
    }

    /**
     * 初始化风控引擎
     */
    private int initRiskControl(Context context) {
        // Only getOaid is overridden; other IDParams methods keep their inherited behaviour.
        IDParams sceneIdParams = new IDParams() {


            /**
             * 获取OAID
             */
            @Override
            public String getOaid() {
                return SceneAdSdk.getMdidInfo().getOaid();
            }
        };

        AIDParams params = new AIDParams();
        params.setIDParams(sceneIdParams);

        // Returns the engine's init code, which startRiskControl treats as success only when it is
        // 0.
        return RiskControlEngine.init(context, params);
    }

    private int requestUuid(SceneAdParams sceneAdParams) {
        // The returned code only reports whether the request was accepted; the AID itself arrives
        // later in onFinish.
        return RiskControlEngine.getUUID(new AIDCallBack() {

            /** 获取AID的结果 */
            @Override
            public void onFinish(String aid, int resultCode) {

                AidListener aidListener;
                if (sceneAdParams == null) {
                    aidListener = null;
                }else {
                    aidListener = sceneAdParams.getAidListener();
                }


                if (aidListener != null) {
                    // Notifies when no AID has been reported yet, or when the AID or the code
                    // changed; e.g. two callbacks with the same AID and code notify only once.
                    if (TextUtils.isEmpty(lastAid) ||
                            (!TextUtils.equals(lastAid, aid)) ||
                            lastResultCode != resultCode) {
                        lastResultCode = resultCode;
                        lastAid = aid;
                        aidListener.onResult(resultCode, aid);
                    }
                }


                // Stored even when the listener was not notified, so bindUuid always works on the
                // newest AID.
                uuid = aid;
                bindUuid();
                if (LogUtils.isLogEnable()) {
                    String statusMessage;
                    // Picks the log text from result codes 2 and 1, with every other code sharing
                    // one default.
                    if (resultCode == 2) {
                        statusMessage = StringDecryptor.decrypt("");
                    } else if (resultCode == 1) {
                        statusMessage = StringDecryptor.decrypt("");
                    } else {
                        statusMessage = StringDecryptor.decrypt("");
                    }
                    LogUtils.logd(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + aid + StringDecryptor.decrypt("") + statusMessage);
                }
            }
        });
    }

    void bindUuid() {
        if (!shouldBindUuid(uuid)) {
            return;
        }
        LogUtils.logd(LOG_TAG, StringDecryptor.decrypt(""));
        // The local copy makes the success callback store exactly the AID that was sent, even if
        // uuid changes before the response.
        String aid = uuid;
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }
        userService.bindUuidFormAid(aid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Writes only on success; the error path only logs, so nothing is stored for a
                // failed bind.
                MmkvHelper.openMmkv(StringDecryptor.decrypt(""))
                        .putString(StringDecryptor.decrypt(""), aid);
                LogUtils.logd(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + aid);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") +
                                (error == null ? StringDecryptor.decrypt("") : error.getMessage()));
            }
        });
    }

    /**
     * 如果启用风控,则调用风控初始化和uuid获取
     */
    void startRiskControl(Context context, SceneAdParams sceneAdParams) {
        // A null context makes this return silently.
        if (context == null) return;

        // With risk management off or params null, the engine is neither initialised nor queried.
        if (sceneAdParams != null && sceneAdParams.isEnableAidRiskManagement()) {
            int result = initRiskControl(context);
            if (result == 0) {
                LogUtils.logd(LOG_TAG, StringDecryptor.decrypt(""));
                runRiskCheck(sceneAdParams);
            }else {
                LogUtils.loge(LOG_TAG, StringDecryptor.decrypt(""));
            }
        } else {
            LogUtils.loge(LOG_TAG, StringDecryptor.decrypt(""));
        }
    }

    void runRiskCheck(SceneAdParams sceneAdParams) {
        // Checks the enable flag again, because this method can be called without
        // startRiskControl; it does not check whether init succeeded.
        if (sceneAdParams != null && sceneAdParams.isEnableAidRiskManagement()) {
            int code = requestUuid(sceneAdParams);
            if (LogUtils.isLogEnable()) {
                String resultMessage = StringDecryptor.decrypt("");
                // Codes 0, 1, -1 and -2 each pick a message; any other code keeps the default
                // text.
                if (code == 0) {
                    resultMessage = StringDecryptor.decrypt("");
                } else if (code == 1) {
                    resultMessage = StringDecryptor.decrypt("");
                } else if (code == -1) {
                    resultMessage = StringDecryptor.decrypt("");
                } else if (code == -2) {
                    resultMessage = StringDecryptor.decrypt("");
                }
                LogUtils.logd(LOG_TAG, StringDecryptor.decrypt("") + resultMessage);
            }
        } else {
            LogUtils.loge(LOG_TAG, StringDecryptor.decrypt(""));
        }
    }
}
