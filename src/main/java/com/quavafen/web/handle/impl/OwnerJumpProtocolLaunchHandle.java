/*
 * Handles one outer jump action whose data payload carries a nested action, and runs that nested
 * action: WeChat login, sound playback, page routing, shake-detection settings, or posting the
 * user profile to the ad SDK. jumpPage parses the payload into a second JumpRequest and maps its
 * action name to an index with a hash-then-equals switch. A second switch then runs the matching
 * branch. It returns true once a branch has run. It returns false when the outer action differs,
 * the inner action is unknown, or building the profile JSON fails.
 */
package com.quavafen.web.handle.impl;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.quavafen.web.handle.JumpHandler;
import com.quavafen.web.handle.JumpRequest;
import com.obraren.app.StringDecryptor;
import com.obraren.business.account.LoginFacade;
import com.obraren.business.account.LoginSession;
import com.obraren.business.account.WeixinLoginBean;
import com.obraren.business.module.shake.ShakeDetector;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.toolutil.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;
import unnamed.SoundPlayerManager;
import unnamed.ToastHelper;

/**
 * <p>处理jumpProtocol方法中的动作</p>
 *
 */
@Keep
public class OwnerJumpProtocolLaunchHandle implements JumpHandler {

    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    public boolean jumpPage(Context context, JumpRequest jumpRequest) {
        // Only this one outer action is handled here; any other action skips the payload and
        // returns false at the end.
        if (StringDecryptor.decrypt("").equals(jumpRequest.action)) {

            // Round-trips the data object through fastjson text so its fields bind into a fresh
            // JumpRequest. The payload and its inner action are dereferenced without checks, so
            // both must be present.
            JumpRequest request = JSON.parseObject(jumpRequest.data.toJSONString(), JumpRequest.class);
            String action = request.action;

            // 先按 hashCode 匹配，再用 equals 确认具体动作
            int actionIndex = -1;
            // An action that matches no case, or matches a hash but not the string, keeps
            // actionIndex at -1 and reaches default, which returns false.
            switch (action.hashCode()) {
                case -1422379389:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 0;
                    }
                    break;
                case -1373271837:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 5;
                    }
                    break;
                case -1124938566:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 2;
                    }
                    break;
                case -446927001:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 1;
                    }
                    break;
                case -178823616:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 7;
                    }
                    break;
                case 1296949921:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 6;
                    }
                    break;
                case 1464101143:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 3;
                    }
                    break;
                case 2099642515:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        actionIndex = 4;
                    }
                    break;
                default:
                    break;
            }

            // The indices are set by the case constants above, and each branch returns at once, so
            // exactly one branch runs per call.
            switch (actionIndex) {
                case 0:
                    // Login starts from the current top activity, not the passed context. Its
                    // outcome arrives later through the callback, so true is returned before login
                    // finishes.
                    LoginFacade.loginWithWeixin(ActivityUtils.getTopActivity(), new ResultCallback<WeixinLoginBean>() {
                        @Override
                        public void onSuccess(WeixinLoginBean weixinLoginBean) {
                            ToastHelper.show(context, StringDecryptor.decrypt(""));
                            Logger.debug(OwnerJumpProtocolLaunchHandle.this, StringDecryptor.decrypt("") + weixinLoginBean.toString());
                        }

                        @Override
                        public void onError(String s) {
                            // The error text from the login flow is shown to the user unchanged
                            // and also logged.
                            ToastHelper.show(context, s);
                            Logger.debug(OwnerJumpProtocolLaunchHandle.this, StringDecryptor.decrypt("") + s);
                        }
                    });
                    return true;
                case 2:
                    // Both the string and the boolean are read from the nested payload; resume
                    // below reads only the string.
                    SoundPlayerManager.play(request.data.getString(StringDecryptor.decrypt("")), request.data.getBoolean(StringDecryptor.decrypt("")));
                    return true;
                case 1:
                    SoundPlayerManager.resume(request.data.getString(StringDecryptor.decrypt("")));
                    return true;
                case 6:
                    // Each routing branch opens a fixed ARouter path and ignores the nested data.
                    ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
                    return true;
                case 7:
                    ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
                    return true;
                case 4:
                    // fastjson's getInteger yields a boxed Integer, null when the key is absent,
                    // and it is passed on as is.
                    Integer shakeLevel = request.data.getInteger(StringDecryptor.decrypt(""));
                    ShakeDetector.setShakeThreshold(shakeLevel);
                    return true;
                case 3:
                    boolean enable = request.data.getBoolean(StringDecryptor.decrypt(""));
                    // Unlike the threshold, which is set statically, listening is switched on the
                    // shared detector instance.
                    ShakeDetector.getInstance().setListening(enable);
                    return true;
                case 5:
                    // Builds a small JSON object holding the stored login's icon URL and name,
                    // logs it, and posts it to the ad SDK as a message.
                    JSONObject userInfo = new JSONObject();
                    try {
                        // Expects a login bean to be stored already, because its fields are read
                        // without a null check.
                        WeixinLoginBean weixinLoginBean = LoginSession.getInstance().getLoginBean();
                        userInfo.put(StringDecryptor.decrypt(""), weixinLoginBean.iconUrl);
                        userInfo.put(StringDecryptor.decrypt(""), weixinLoginBean.name);
                        Logger.info(TAG, StringDecryptor.decrypt("") + userInfo.toString());
                        SceneAdSdk.postMessage(StringDecryptor.decrypt(""), userInfo.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSONException from put skips the post, and the jump is reported as not
                        // handled.
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        }

        // Reached only when the outer action did not match.
        return false;
    }
}
