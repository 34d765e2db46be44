package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 微信绑定管理
 *
 */
public class WxBindManager {

    private final WxBindNetController mNetController;
    private boolean mIsWxBind;

    private static WxBindManager sInstance;

    public static WxBindManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }

        return sInstance;
    }

    public WxBindManager(Context context) {
        mNetController = new WxBindNetController(context);
        mIsWxBind = false;
    }

    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> wxBindListener) {

        if (wxUserInfo == null) {
            if (wxBindListener != null) {
                WxBindResult wxBindResult = new WxBindResult();
                wxBindResult.setCode(-1);
                wxBindResult.setMsg(StringDecryptor.decrypt(""));
                wxBindResult.setSuccess(false);

                wxBindListener.onResponse(wxBindResult);
            }

            return;
        }

        // 如果微信已绑定，则不能再次绑定
        if (mIsWxBind) {
            if (wxBindListener != null) {
                WxBindResult wxBindResult = new WxBindResult();
                wxBindResult.setCode(-1);
                wxBindResult.setMsg(StringDecryptor.decrypt(""));
                wxBindResult.setSuccess(false);

                wxBindListener.onResponse(wxBindResult);
            }
            return;
        }

        String url = wxUserInfo.getIconUrl();
        String nickname = wxUserInfo.getNickName();
        String openId = wxUserInfo.getOpenId();
        String unionId = wxUserInfo.getUnionId();

        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                LogUtils.logi(null, StringDecryptor.decrypt("") + obj);

                WxBindResult wxBindResult = JSON.parseObject(obj.toString(), WxBindResult.class);

                if (wxBindResult != null && wxBindResult.getCode() == 0) {
                    // 请求正常
                    wxBindResult.setSuccess(true);

                    mIsWxBind = true;
                }

                if (wxBindListener != null) {
                    wxBindListener.onResponse(wxBindResult);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (wxBindListener != null) {
                    WxBindResult wxBindResult = new WxBindResult();
                    wxBindResult.setSuccess(false);

                    NetworkResponse response = volleyError.networkResponse;
                    if(response != null) {
                        wxBindResult.setCode(response.statusCode);
                    }

                    if (wxBindResult.getCode() == 0)
                        wxBindResult.setCode(-1);

                    wxBindResult.setMsg(volleyError.getMessage());

                    wxBindListener.onResponse(wxBindResult);
                }
                LogUtils.loge(null, StringDecryptor.decrypt("") + volleyError.getMessage());
            }
        };
        mNetController.bindWx(url, nickname, openId, unionId, successListener, errorListener);
    }


    public boolean isWxBind() {
        return mIsWxBind;
    }
}
