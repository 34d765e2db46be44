/*
 * Callback that receives the outcome of a Wi-Fi connection attempt: success or failure.
 */
package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect;

/** 连接结果回调 */
public interface ConnectionSuccessListener {
    void success();

    void failed();
}
