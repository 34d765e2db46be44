/*
 * Sends signed, AES-encrypted JSON requests through one shared OkHttpClient and delivers the
 * decrypted result to Volley-style listeners on the UI thread. request builds a header JSON,
 * stamps it with the current time and a signature, and sends it as a single header. When a payload
 * is given, request wraps it, encrypts it and sends it as a POST body. The decrypted response goes
 * to the success listener for a zero result code; any other code, a missing body or a failure goes
 * to the error listener as a Volley error.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> okhttp 网络请求 类<p/>
 */
public class OkhttpNetRequest {

    protected static final String TAG = StringDecryptor.decrypt("");

    /**
     * Created lazily by newOkHttpClient and reused for every later request, so all calls share one
     * connection pool and one event listener factory.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * OkHttp hands each call's phase events to the listeners made by the factory from
     * NetworkOkhttpListener.get(). Connect attempts time out after 30 seconds, and OkHttp retries
     * failed connections.
     */
    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Logs method, URL, payload, header string and exception message between two separator lines;
     * a null payload prints as empty text. The whole block is skipped when logging is off.
     */
    private static void printError(@NonNull okhttp3.Call call, String header, JSONObject data, Exception e) {
        if (com.obraren.sceneadsdk.base.utils.log.LogUtils.isLogEnable()) {
            final String logLine = StringDecryptor.decrypt("");
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, logLine);
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt(""));
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + call.request().method());
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + call.request().url());
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + (data == null ? "" : data.toString()));
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + header);
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + e.getMessage());
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, logLine);
        }
    }


    /**
     * Same layout as printError but ends with the whole decrypted response. It is also used when
     * the server answers with a nonzero code.
     */
    private static void printSuccess(@NonNull okhttp3.Call call, String header, JSONObject data, JSONObject response) {
        if (com.obraren.sceneadsdk.base.utils.log.LogUtils.isLogEnable()) {
            final String logLine = StringDecryptor.decrypt("");
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, logLine);
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt(""));
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + call.request().method());
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + call.request().url());
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + (data == null ? "" : data.toString()));
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + header);
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, StringDecryptor.decrypt("") + response);
            com.obraren.sceneadsdk.base.utils.log.LogUtils.logv(TAG, logLine);
        }
    }

    /**
     * Returns at once; the outcome arrives later on the UI thread. listener or errorListener may
     * be null, and then that outcome is dropped without logging, because the log calls sit inside
     * the UI-thread tasks.
     */
    public static void request(Context context, final String url, final JSONObject dataObject,
                               final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {

        JSONObject headJSON = NetSeverUtils.getPheadJson(context);
        try {
            long ts = System.currentTimeMillis();
            // The timestamp goes into the header JSON before the signature is computed, so the
            // signature covers it. A JSONException ends this block silently, and the header is
            // sent with whatever fields were already added.
            headJSON.put(StringDecryptor.decrypt(""), ts);
            String signature = com.obraren.sceneadsdk.encode.EncodeUtils.generateSign(headJSON);
            headJSON.put(StringDecryptor.decrypt(""), signature);
        } catch (JSONException e) {
        }

        final String hearerStr = headJSON.toString();
        Headers.Builder headerBuild = new Headers.Builder();
        // The whole header JSON travels as one header value. addUnsafeNonAscii lets that value
        // contain non-ASCII characters, which a plain add would reject.
        headerBuild.addUnsafeNonAscii(StringDecryptor.decrypt(""), hearerStr);

        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(headerBuild.build());

        // Without a payload no method is set, so OkHttp sends a GET. With one, the payload is
        // nested under a single key, and the wrapper is encrypted as a whole and sent as the POST
        // body.
        if (dataObject != null) {
            JSONObject postJson = new JSONObject();
            try {
                postJson.put(StringDecryptor.decrypt(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String encryptData = com.obraren.sceneadsdk.encode.EncodeUtils.encryptAesBody(postJson.toString());
            builder.post(RequestBody.create(MediaType.parse(StringDecryptor.decrypt("")), encryptData));
        }

        final Request request = builder.build();

        newOkHttpClient().newCall(request)
                //加入调度
                .enqueue(new Callback() {

                    /**
                     * 回调方法有两个，分别是失败和成功，但注意，失败的回调方法并不在主线程
                     */
                    @Override
                    public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                        // OkHttp calls this for network-level failures such as timeouts. The error
                        // listener gets a plain VolleyError that carries only the exception
                        // message.
                        if (errorListener == null) {
                            return;
                        }
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, hearerStr, dataObject, e);
                            errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        });
                    }

                    /**
                     * Callback的回调方法，成功就在这里返回，注意返回的是Response
                     */
                    @Override
                    public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) {

                        try {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                // string() reads the whole body. The decrypt step and the JSON
                                // parse can both throw, and any such exception reaches the catch
                                // block below as a ParseError.
                                JSONObject jsonObject = new JSONObject(com.obraren.sceneadsdk.encode.EncodeUtils.decryptAesBody(responseBody.string()));
                                // optInt yields 0 when the code key is absent or not numeric, so
                                // such a response counts as success. For example, code 0 reaches
                                // listener, while code 5 builds a server error with code 5 and the
                                // server's message.
                                int code = jsonObject.optInt(StringDecryptor.decrypt(""));
                                if (code == 0) {
                                    if (listener != null) {
                                        ThreadUtils.runInUIThread(() -> {
                                            printSuccess(call, hearerStr, dataObject, jsonObject);
                                            // optJSONObject returns null when that key is missing
                                            // or not an object, so listener can receive null on
                                            // success.
                                            listener.onResponse(jsonObject.optJSONObject(StringDecryptor.decrypt("")));
                                        });
                                    }
                                } else if (errorListener != null) {
                                    String msg = jsonObject.optString(StringDecryptor.decrypt(""));
                                    QuavafenServerError errorInfo = new QuavafenServerError();
                                    errorInfo.setErrorCode(code);
                                    errorInfo.setMessage(msg);
                                    ThreadUtils.runInUIThread(() -> {
                                        printSuccess(call, hearerStr, dataObject, jsonObject);
                                        errorListener.onErrorResponse(errorInfo);
                                    });
                                }
                            } else {
                                // A response without a body is reported as a ParseError wrapping a
                                // NullPointerException, the same error type callers get for
                                // unreadable bodies.
                                NullPointerException exception = new NullPointerException(StringDecryptor.decrypt(""));
                                VolleyError error = new ParseError(exception);
                                error.setStackTrace(exception.getStackTrace());
                                if (errorListener != null) {
                                    ThreadUtils.runInUIThread(() -> {
                                        printError(call, hearerStr, dataObject, exception);
                                        errorListener.onErrorResponse(error);
                                    });
                                }
                            }

                        } catch (Exception e) {

                            // Copying the stack trace onto the ParseError makes its trace point at
                            // where reading, decrypting or parsing failed.
                            if (LogUtils.isLogEnable()) {
                                e.printStackTrace();
                            }
                            VolleyError error = new ParseError(e);
                            error.setStackTrace(e.getStackTrace());
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                   printError(call, hearerStr, dataObject, e);
                                   errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    }
                });
    }
}
