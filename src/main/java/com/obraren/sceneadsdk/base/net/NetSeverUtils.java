/*
 * Builds server addresses, the common phead device header and the request body envelope. Every
 * host getter returns the domain from the SDK params, or "" when the params are unset. Request
 * data travels under the data key through wrap. QuavafenJsonObjectRequest reads the same key
 * constants to unwrap responses.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器地址、公共请求头 phead 与请求体的组装
 */
public class NetSeverUtils {

    // 请求头中承载 phead 的字段，响应中的状态码、数据与消息字段
    static final String HEADER_PHEAD = StringDecryptor.decrypt("");
    /**
     * Package-private so QuavafenJsonObjectRequest reads the status, data and message fields by
     * the same names.
     */
    static final String KEY_STATUS = StringDecryptor.decrypt("");
    static final String KEY_DATA = StringDecryptor.decrypt("");
    static final String KEY_MSG = StringDecryptor.decrypt("");

    /**
     * 服务器地址：SDK 参数中的域名
     */
    public static String getBaseHost() {
        SceneAdParams params = SceneAdSdk.getParams();
        // With no params the host is "", so getUrl yields the relative form funName/api.
        return params != null ? params.getDomain() : "";
    }

    /**
     * This and the other host getters below all return getBaseHost.
     */
    public static String getHost2() {
        return getBaseHost();
    }

    public static String getHost3() {
        return getBaseHost();
    }

    public static String getHostCommerceNew() {
        return getBaseHost();
    }

    public static String getHostSdkYingzhong() {
        return getBaseHost();
    }

    public static String getHostXmsensors() {
        return getBaseHost();
    }

    /**
     * @return host/funName/api
     */
    public static String getUrl(String host, String funName, String api) {
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        for (String part : new String[]{funName, api}) {
            if (part == null || part.isEmpty()) continue;
            if (url.length() > 0 && url.charAt(url.length() - 1) != '/' && !part.startsWith("/")) url.append('/');
            url.append(part);
        }
        return url.toString();
    }

    public static String getAndroidId(Context context) {
        return Machine.getAndroidId(context);
    }

    /**
     * 公共请求头：设备与应用信息
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceid", Machine.getAndroidId(context));
            json.put("imei", Machine.getIMEI(context));
            json.put("pkgname", context.getPackageName());
            // getPackageInfo can throw for an unknown package. The catch then keeps only the
            // fields put before this line.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("cversionname", info.versionName);
            json.put("cversion", info.versionCode);
            json.put("phone", Build.MODEL);
            json.put("sys", Build.VERSION.RELEASE);
            json.put("platform", "android");
            json.put("net", Machine.buildNetworkState(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 请求体：业务数据放在数据字段下
     */
    public static JSONObject getParamJsonObject(JSONObject data) {
        // A null object becomes {}, so the data field is always present.
        return wrap(data == null ? new JSONObject() : data);
    }

    public static JSONObject getParamJsonArray(JSONArray data) {
        // A null array removes the mapping in org.json, giving a body with no data field.
        return wrap(data);
    }

    /**
     * 从请求体中取回业务数据（{@link #getParamJsonObject} 的逆过程）
     */
    public static JSONObject parseParamJsonObject(JSONObject param) {
        // Returns null when param is null or its data field is missing or not an object.
        return param == null ? null : param.optJSONObject(KEY_DATA);
    }

    private static JSONObject wrap(Object data) {
        JSONObject json = new JSONObject();
        try {
            // A failure is printed and the envelope is returned without data.
            json.put(KEY_DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
