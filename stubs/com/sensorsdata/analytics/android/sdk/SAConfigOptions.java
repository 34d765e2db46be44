// Stand-in for the Sensors Analytics Android SDK: the start options; the stand-in uses the collection switch.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    boolean collect = true;

    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        collect = false;
        return this;
    }
}
