/*
 * Its one method hands an event id and its properties to a third-party statistics service.
 */
package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import org.json.JSONObject;

/** 第三方统计，部分事件同时上报 */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String eventId, JSONObject properties);
}
