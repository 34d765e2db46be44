package com.quavafen.web.handle.lottery;

/** The answer posted to the lottery page: code 0 with the encrypted sign, or 1 with an error message. */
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
