/*
 * Callback that receives the outcome of a Wi-Fi disconnection: success or failure.
 */
package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiDisconnect;

/** 断开结果回调 */
public interface DisconnectionSuccessListener {
    void success();

    void failed();
}
