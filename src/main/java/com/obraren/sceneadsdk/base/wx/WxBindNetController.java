package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONObject;

public class WxBindNetController extends BaseNetController {

    private static final String API_BIND = StringDecryptor.decrypt("");

    protected WxBindNetController(Context context) {
        super(context);
    }

    public void bindWx (String iconUrl, String nickName, String openId, String unionId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringDecryptor.decrypt(""), iconUrl);
            param.put(StringDecryptor.decrypt(""), nickName);
            param.put(StringDecryptor.decrypt(""), openId);
            param.put(StringDecryptor.decrypt(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder().Url(getUrl(API_BIND))
                .Json(param)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    protected String getUrl(String api, String server) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), api, server);
    }

    @Override
    protected String getFunName(){
        return StringDecryptor.decrypt("");
    }
}
