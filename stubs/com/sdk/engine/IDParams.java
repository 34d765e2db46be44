// Stand-in for a device risk-control SDK (com.sdk.engine, not served): the ids the app hands the engine.
package com.sdk.engine;

public interface IDParams {
    String getOaid();
}
