// Stand-in for the Umeng union ads SDK: a native ad made from the request (its ad type).
package com.umeng.union;

import com.umeng.message.api.UPushAdApi;

public class UMNativeAD {
    private final UPushAdApi.AdType type;

    UMNativeAD(UPushAdApi.AdType type) {
        this.type = type;
    }

    public String getTitle() {
        return "Ad " + type.name().toLowerCase();
    }

    public String getContent() {
        return "Ad of type " + type.name().toLowerCase();
    }
}
