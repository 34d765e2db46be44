// Stand-in for a device risk-control SDK (com.sdk.engine, not served): the engine's start parameters.
package com.sdk.engine;

public class AIDParams {
    IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }
}
