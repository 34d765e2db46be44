package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import org.json.JSONObject;

/** A statistics service outside the SDK's own backend that chosen events are also sent to. */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String eventId, JSONObject properties);
}
