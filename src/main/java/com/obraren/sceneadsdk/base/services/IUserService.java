/*
 * User-module calls: reading the Wx user result, requests answered through Volley Response
 * listeners, and two recording calls. When no module is registered, ModuleService supplies the
 * nested EmptyService. Its getWxUserInfo returns null and its request methods return without
 * calling either listener.
 */
package com.obraren.sceneadsdk.base.services;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

/**
 * 用户模块服务
 */
public interface IUserService {

    WxUserLoginResult getWxUserInfo();

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void saveUserSecondAttributionTime(long time);

    void addJddFirstCoin(SceneAdPath sceneAdPath);

    /**
     * These request methods never call back, so a caller waiting on a listener gets no answer when
     * the user module is absent.
     */
    class EmptyService implements IUserService {
        @Override public WxUserLoginResult getWxUserInfo() { return null; }
        @Override public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) { }
        @Override public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) { }
        @Override public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) { }
        @Override public void saveUserSecondAttributionTime(long time) { }
        @Override public void addJddFirstCoin(SceneAdPath sceneAdPath) { }
    }
}
