/*
 * Immutable pair of an error code and message, set once in the constructor.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

/** 错误码及错误信息 */
public class ErrorInfo {
    private int code;
    private String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Joins with a dash: code 3 and message timeout give 3-timeout; a null message prints as
        // null.
        return code + "-" + message;
    }
}
