package com.quavafen.web.handle.lottery;

/** What the lottery page gets encrypted: the server time of the request. */
public class EncryptBean {
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
