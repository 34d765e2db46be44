/*
 * Filled only through setters. A caller sets code and then the matching signE or error_message
 * field.
 */
package com.quavafen.web.handle.lottery;

/** 回给抽奖页面的结果：0 带签名，1 带错误信息 */
public class LotteryCallbackBean {
    private int code;
    private String signE;
    private String error_message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSignE(String signE) {
        this.signE = signE;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }
}
