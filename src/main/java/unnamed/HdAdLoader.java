/*
 * Loads interactive ad material over the network and reports the result to an HdAdListener on the
 * UI thread. One lazily built instance holds the application context and a JsonRequestController.
 * loadHdAd requests JSON, parses one field of it into an HdAdBean with fastjson, and checks the
 * bean before wrapping it in HdAdData. pingUrl fires a GET whose outcome is only logged. Every
 * failure in loadHdAd goes through notifyFail, so a listener gets either onAdLoaded or onFail, on
 * the UI thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.net.NetWorker;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import org.json.JSONObject;

/**
 * 互动广告加载器
 */
public class HdAdLoader {

    private static final String TAG = StringDecryptor.decrypt("");
    private Context context;
    private final JsonRequestController requester;

    private volatile static HdAdLoader instance;

    private HdAdLoader(Context context) {
        // Keeping only the application context lets the singleton outlive the Activity that
        // created it without holding a reference to that Activity.
        this.context = context.getApplicationContext();
        this.requester = new JsonRequestController(this.context);
    }

    /**
     * Logs the message first, then posts onFail to the UI thread; a null listener gets only the
     * log.
     */
    private void notifyFail(final HdAdListener listener, final String errMsg) {
        LogUtils.logi(null, errMsg);
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(errMsg);
                }
            });
        }
    }


    /**
     * Double-checked locking on the volatile field builds a single instance; the context from the
     * first call is kept, and contexts passed later are ignored.
     */
    public static HdAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdLoader.class) {
                if (instance == null) {
                    instance = new HdAdLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * ping url
     *
     * @param url 要ping的url
     */
    public void pingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Queued on NetWorker's Volley queue with an empty JSON body; success and failure are only
        // logged, so the caller gets no result back.
        NetWorker.getRequestQueue(context).add(new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
            }
        }));
    }

    /**
     * 请求互动广告数据
     *
     * @param pingURL  请求物料的url
     * @param listener 监听器
     */
    public void loadHdAd(String pingURL, final HdAdListener listener) {
        requester.requestJson(pingURL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HdAdBean bean = JSON.parseObject(response.optString(StringDecryptor.decrypt("")), HdAdBean.class);
                if (bean == null) {
                    notifyFail(listener, StringDecryptor.decrypt(""));
                    return;
                }

                // A bean that fails to parse or has no jump protocol is reported as a failure;
                // only a bean that passes both checks reaches onAdLoaded.
                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFail(listener, StringDecryptor.decrypt(""));
                    return;
                }

                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdLoaded(new HdAdData(bean, listener));
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors reach the listener only as their message text, which may be null.
                notifyFail(listener, error.getMessage());
            }
        });
    }
}
