// Stand-in for the Mintegral ad SDK: loads self-rendered native ads; load() answers on the main Looper with one
// campaign made from the request properties (onAdLoadError without a unit id); registered views report impression
// and click once on screen.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        Object unit = properties.get("unit_id");
        unitId = unit == null ? null : unit.toString();
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBStandIn.answer(unitId, e -> listener.onAdLoadError(e),
                () -> listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 0));
    }

    /** Binds the campaign to the views: once they are on screen the listener hears impression and click. */
    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        MBStandIn.whenOnScreen(view, () -> {
            if (listener != null) {
                listener.onLoggingImpression(1);
                listener.onAdClick(campaign);
            }
        });
    }

    public void release() {
    }
}
