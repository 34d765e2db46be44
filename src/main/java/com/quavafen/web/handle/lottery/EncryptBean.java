/*
 * Carries a single long timestamp, written only through its setter.
 */
package com.quavafen.web.handle.lottery;

/** 加密信息：请求时间 */
public class EncryptBean {
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
