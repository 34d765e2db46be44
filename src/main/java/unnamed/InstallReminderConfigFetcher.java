/*
 * A process-wide singleton that keeps the application context and, on each fetchConfig call, sends
 * a GET to the base host plus a fixed path. The JSON response is converted into ConfigData and
 * passed to the listener through NetRequestNotify, and on failure only the Volley error message is
 * passed on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 安装提醒配置获取器
 * <p>
 * 负责从服务器获取安装提醒相关的配置信息
 * </p>
 */
public class InstallReminderConfigFetcher {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static InstallReminderConfigFetcher instance = null;

    private static final String configPath = StringDecryptor.decrypt("");

    private final Context appContext;

    private InstallReminderConfigFetcher(Context context) {
        // Holding the application context keeps the static singleton from retaining an Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 获取单例实例
     * 
     * @param context 上下文
     * @return 获取器实例
     */
    public static InstallReminderConfigFetcher getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            synchronized (InstallReminderConfigFetcher.class) {
                if (instance == null) {
                    instance = new InstallReminderConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求安装提醒配置
     * 
     * @param listener 结果监听器
     */
    public void fetchConfig(ICommonRequestListener<ConfigData> listener) {
        // The host is read on every call, so a change to the base host takes effect on the next
        // request.
        String configUrl = NetSeverUtils.getBaseHost() + configPath;

        NetRequest.requestBuilder(appContext).Url(configUrl)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The org.json response is converted to text and parsed again with
                        // fastjson to bind it to ConfigData.
                        ConfigData configData = JSON.parseObject(response.toString(), ConfigData.class);
                        NetRequestNotify.success(listener, configData);
                    }
                }).Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                }).Method(Request.Method.GET)
                .build().request();
    }
}
