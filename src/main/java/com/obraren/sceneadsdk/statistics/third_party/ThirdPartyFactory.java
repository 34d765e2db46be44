/*
 * Returns one shared implementation that forwards each event to SensorsDataTracker.track and
 * ignores the context argument.
 */
package com.obraren.sceneadsdk.statistics.third_party;

import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;

/** 第三方统计：神策 */
public class ThirdPartyFactory {
    private static final IThirdPartyStatistics SENSORS =
            (context, eventId, properties) -> SensorsDataTracker.getInstance().track(eventId, properties);

    public static IThirdPartyStatistics getStatistics() {
        return SENSORS;
    }
}
