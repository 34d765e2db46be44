/*
 * Records when each stage of one OkHttp call happened, with an rd value the caller supplies. Each
 * save method stores the current wall-clock millis under its stage name. The LinkedHashMap keeps
 * first-insertion order, so toString lists stages in the order they first occurred. Saving a stage
 * twice, as with two connect attempts, overwrites its time but keeps its original position.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次 OkHttp 请求各阶段的时间点
 */
public class NetWatchBean {

    private final Map<String, Long> times = new LinkedHashMap<>();
    /**
     * Stays 0 until saveRequestRd is called.
     */
    private long requestRd;

    public void saveRequestRd(long rd) {
        requestRd = rd;
    }

    public void saveCallStart() {
        times.put("CallStart", System.currentTimeMillis());
    }

    public void saveCallEnd() {
        times.put("CallEnd", System.currentTimeMillis());
    }

    public void saveCallFail() {
        times.put("CallFail", System.currentTimeMillis());
    }

    public void saveConnectStart() {
        times.put("ConnectStart", System.currentTimeMillis());
    }

    public void saveConnectEnd() {
        times.put("ConnectEnd", System.currentTimeMillis());
    }

    public void saveDnsStart() {
        times.put("DnsStart", System.currentTimeMillis());
    }

    public void saveDnsEnd() {
        times.put("DnsEnd", System.currentTimeMillis());
    }

    public void saveRequestBodyStart() {
        times.put("RequestBodyStart", System.currentTimeMillis());
    }

    public void saveRequestBodyEnd() {
        times.put("RequestBodyEnd", System.currentTimeMillis());
    }

    public void saveRequestHeadersStart() {
        times.put("RequestHeadersStart", System.currentTimeMillis());
    }

    public void saveRequestHeadersEnd() {
        times.put("RequestHeadersEnd", System.currentTimeMillis());
    }

    public void saveResponseBodyStart() {
        times.put("ResponseBodyStart", System.currentTimeMillis());
    }

    public void saveResponseBodyEnd() {
        times.put("ResponseBodyEnd", System.currentTimeMillis());
    }

    public void saveResponseHeadersStart() {
        times.put("ResponseHeadersStart", System.currentTimeMillis());
    }

    public void saveResponseHeadersEnd() {
        times.put("ResponseHeadersEnd", System.currentTimeMillis());
    }

    public void saveSecureConnectStart() {
        times.put("SecureConnectStart", System.currentTimeMillis());
    }

    public void saveSecureConnectEnd() {
        times.put("SecureConnectEnd", System.currentTimeMillis());
    }

    @Override
    public String toString() {
        // Prints, for example, "rd=5 {CallStart=1000, DnsStart=1003}".
        return "rd=" + requestRd + " " + times;
    }
}
