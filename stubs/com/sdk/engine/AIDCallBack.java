// Stand-in for a device risk-control SDK (com.sdk.engine, not served): answers a device-id (AID) request.
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String aid, int resultCode);
}
