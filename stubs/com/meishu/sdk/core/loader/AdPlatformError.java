// Stand-in for the Meishu ad SDK: an error reported by the ad platform.
package com.meishu.sdk.core.loader;

public class AdPlatformError {
    private final String message;
    private final int code;

    public AdPlatformError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
