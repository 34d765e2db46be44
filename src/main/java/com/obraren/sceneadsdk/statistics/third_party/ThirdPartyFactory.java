package com.obraren.sceneadsdk.statistics.third_party;

import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;

/** Gives the third-party statistics in use: the Sensors tracker. */
public class ThirdPartyFactory {
    private static final IThirdPartyStatistics SENSORS =
            (context, eventId, properties) -> SensorsDataTracker.getInstance().track(eventId, properties);

    public static IThirdPartyStatistics getStatistics() {
        return SENSORS;
    }
}
