/*
 * Base for module request controllers. A subclass names its module in getFunName, and addresses
 * are built as host/funName/api by NetSeverUtils.getUrl. getUrl and getNewUrl use the overridable
 * getHost, while the commerce and sensors helpers take their hosts from NetSeverUtils. post sends
 * a JSON POST through NetRequest and parses the delivered JSON into the given class with fastjson.
 * It hands the consumer an Optional in every case.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.android.volley.Request;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 业务网络请求的基类：按模块名 funName 拼接地址并构建请求
 */
public abstract class BaseNetController {

    protected final Context mContext;

    protected BaseNetController(Context context) {
        // Keeps only the application context so a controller does not hold an Activity; a null
        // context stays null.
        mContext = context == null ? null : context.getApplicationContext();
    }

    protected abstract String getFunName();

    protected Context getContext() {
        return mContext;
    }

    /**
     * Overriding this changes getUrl and getNewUrl but not the commerce or sensors helpers.
     */
    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String api) {
        return getUrl(getFunName(), api);
    }

    protected String getUrl(String funName, String api) {
        return NetSeverUtils.getUrl(getHost(), funName, api);
    }

    protected String getNewUrl(String api) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), api);
    }

    protected String getHostCommerceNew(String api) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), api);
    }

    protected String getHostXmsensors(String api) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), api);
    }

    /**
     * Each call returns a fresh builder bound to the shared request queue.
     */
    protected AbstractNetRequest.AbstractNetRequestBuilder<NetRequest, JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    /** 请求 url，结果按 cls 解析后回调（失败时为空） */
    protected <T> void post(String tag, String url, Class<T> cls, JSONObject data, Consumer<Optional<T>> consumer) {
        // A response {"id":1} parsed into a class with an id field yields Optional of that object.
        // A null response yields empty.
        requestBuilder().Url(url).Json(data).Method(Request.Method.POST)
                .Success(response -> consumer.accept(Optional.ofNullable(response == null ? null : JSON.parseObject(response.toString(), cls))))
                .Fail(error -> {
                    // The error is logged under the caller's tag, and the consumer gets empty, the
                    // same value as a null response.
                    LogUtils.loge(tag, String.valueOf(error));
                    consumer.accept(Optional.empty());
                }).build().request();
    }
}
