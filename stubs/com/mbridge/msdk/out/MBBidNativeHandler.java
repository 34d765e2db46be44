// Stand-in for the Mintegral ad SDK: native ads loaded with a bid token; same answers as MBNativeHandler.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.List;

import java.util.Map;

public class MBBidNativeHandler {
    private final MBNativeHandler handler;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        handler = new MBNativeHandler(properties, context);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        handler.setAdListener(listener);
    }

    public void bidLoad(String token) {
        handler.load();
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        handler.registerView(view, clickViews, campaign);
    }

    public void bidRelease() {
    }
}
