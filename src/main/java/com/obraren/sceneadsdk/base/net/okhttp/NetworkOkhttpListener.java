/*
 * OkHttp EventListener that forwards each call-stage event to NetWatchUtil, keyed by the request
 * URL. get returns one shared factory that makes a new listener per call. The listener keeps no
 * state; all timing lives in NetWatchUtil. callStart creates the watch for a URL before saving its
 * start, so later events for that URL have a watch to land in. Calls to the same URL map to the
 * same key.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把 OkHttp 请求各阶段的时间记录到 {@link NetWatchUtil}
 */
public class NetworkOkhttpListener extends EventListener {

    /**
     * The factory is called once per Call and returns a fresh listener each time.
     */
    private static final EventListener.Factory FACTORY = call -> new NetworkOkhttpListener();

    public static EventListener.Factory get() {
        return FACTORY;
    }

    /**
     * The full URL string includes the query, so the same path with a different query gives a
     * different key.
     */
    private static String key(Call call) {
        return call.request().url().toString();
    }

    @Override public void callStart(Call call) {
        // Must come before any save, since it creates the watch the other events write into.
        NetWatchUtil.createWatch(key(call));
        NetWatchUtil.saveCallStart(key(call));
    }
    /**
     * DNS and connect events fire only when OkHttp opens a new connection, not when it reuses a
     * pooled one.
     */
    @Override public void dnsStart(Call call, String domainName) { NetWatchUtil.saveDnsStart(key(call)); }
    @Override public void dnsEnd(Call call, String domainName, List<InetAddress> list) { NetWatchUtil.saveDnsEnd(key(call)); }
    @Override public void connectStart(Call call, InetSocketAddress address, Proxy proxy) { NetWatchUtil.saveConnectStart(key(call)); }
    /**
     * The secure connect events fire only for TLS connections.
     */
    @Override public void secureConnectStart(Call call) { NetWatchUtil.saveSecureConnectStart(key(call)); }
    @Override public void secureConnectEnd(Call call, Handshake handshake) { NetWatchUtil.saveSecureConnectEnd(key(call)); }
    @Override public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) { NetWatchUtil.saveConnectEnd(key(call)); }
    @Override public void requestHeadersStart(Call call) { NetWatchUtil.saveRequestHeadersStart(key(call)); }
    @Override public void requestHeadersEnd(Call call, Request request) { NetWatchUtil.saveRequestHeadersEnd(key(call)); }
    @Override public void requestBodyStart(Call call) { NetWatchUtil.saveRequestBodyStart(key(call)); }
    @Override public void requestBodyEnd(Call call, long byteCount) { NetWatchUtil.saveRequestBodyEnd(key(call)); }
    @Override public void responseHeadersStart(Call call) { NetWatchUtil.saveResponseHeadersStart(key(call)); }
    @Override public void responseHeadersEnd(Call call, Response response) { NetWatchUtil.saveResponseHeadersEnd(key(call)); }
    @Override public void responseBodyStart(Call call) { NetWatchUtil.saveResponseBodyStart(key(call)); }
    @Override public void responseBodyEnd(Call call, long byteCount) { NetWatchUtil.saveResponseBodyEnd(key(call)); }
    @Override public void callEnd(Call call) { NetWatchUtil.saveCallEnd(key(call)); }
    /**
     * OkHttp calls either callEnd or callFailed, so a failed call is marked by CallFail instead of
     * CallEnd.
     */
    @Override public void callFailed(Call call, IOException ioe) { NetWatchUtil.saveCallFail(key(call)); }
}
