/*
 * Handles two authorization routes. authorizeWeixin asks the UMeng share SDK for WeChat platform
 * info and maps the returned fields into a WeixinLoginBean. It turns the SDK's complete, error and
 * cancel events into RequestCallback calls. fetchAuthInfo asks AuthManager to authorize, logs the
 * result code and wraps it in a JSON object. Depending on that code it drives ResultCallback7 and
 * the loading indicator.
 */
package com.obraren.business.account;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.auth.AuthManager;
import com.obraren.tool.utils.LogUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoUtils;
import unnamed.RequestCallback;
import unnamed.ResultCallback7;
import unnamed.ToastHelper;

/**
 * 微信授权器
 */
public class WeixinAuthenticator {
    public WeixinAuthenticator() {
    }

    /**
     * 授权微信
     *
     * @param activity activity
     * @param callback 回调
     */
    public void authorizeWeixin(@NonNull Activity activity, RequestCallback<WeixinLoginBean> callback) {
        // Every listener method checks callback for null, so a null callback still runs the SDK
        // flow but drops its results; onStart does nothing.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // A new bean is built on each completion, and callback receives it only after
                    // every field is filled.
                    WeixinLoginBean bean = new WeixinLoginBean();
                    // Each field is read by its own decrypted key, and a key absent from map
                    // leaves that field null; serveAccessToken is never set here.
                    bean.openid = map.get(StringDecryptor.decrypt(""));
                    bean.uid = map.get(StringDecryptor.decrypt(""));
                    bean.accessToken = map.get(StringDecryptor.decrypt(""));
                    bean.refreshToken = map.get(StringDecryptor.decrypt(""));
                    bean.expiration = map.get(StringDecryptor.decrypt(""));
                    bean.name = map.get(StringDecryptor.decrypt(""));
                    bean.gender = map.get(StringDecryptor.decrypt(""));
                    bean.iconUrl = map.get(StringDecryptor.decrypt(""));
                    bean.city = map.get(StringDecryptor.decrypt(""));
                    bean.prvinice = map.get(StringDecryptor.decrypt(""));
                    bean.country = map.get(StringDecryptor.decrypt(""));
                    callback.onSuccess2(bean);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // Neither the error code nor the throwable is passed on; the callback receives
                    // only a fixed decrypted message.
                    callback.onError(StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    // Cancellation is reported separately from errors, so callers can tell the
                    // user backing out from a failure.
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * 获取授权信息
     */
    public void fetchAuthInfo(ResultCallback7<JSONObject> callback7) {
        AuthManager.INSTANCE.authorize(StringDecryptor.decrypt(""), result -> {
            // Every result is logged with its code before any branch runs.
            LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result.getCode());
            JSONObject data = new JSONObject();
            try {
                // The code is put into data before the switch, so the object passed to onSuccess
                // already holds it.
                data.put(StringDecryptor.decrypt(""), result.getCode());
                // For code 0 it reports success, then shows the loading indicator, calls onStart
                // and hides it again. For -2 it calls onStart and hides the indicator. Any other
                // code skips both branches and goes straight to onFinish.
                switch (result.getCode()) {
                    case 0:
                        callback7.onSuccess(data);
                        ToastHelper.showLoading(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
                        callback7.onStart();
                        ToastHelper.hideLoading(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
                        break;
                    case -2:
                        callback7.onStart();
                        ToastHelper.hideLoading(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
                        break;
                }
                // onFinish and the last hideLoading run for every code, after whichever branch was
                // taken.
                callback7.onFinish();
                ToastHelper.hideLoading(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
            } catch (JSONException e) {
                // A JSONException from put jumps here and skips every callback, onFinish included.
                e.printStackTrace();
            }
            return null;
        });
    }
}
