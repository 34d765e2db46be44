/*
 * Fetches remote data with GET requests through the shared network client. fetchConfig passes an
 * untyped reply to its callback, while fetchTimestamp delivers a Long, which LotterySignRequest
 * uses as the timestamp it signs.
 */
package com.quavafen.web.handle.ecpm.model;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class EcpmRequester {

    public EcpmRequester(Context appContext) {
    }


    public void fetchConfig(IResponse response) {
        NetworkClient.get2(RequestParams.buildUrl(StringDecryptor.decrypt("")))
                .request(response);
    }


    public void fetchTimestamp(IResponse<Long> response) {
        NetworkClient.get2(RequestParams.buildUrl(StringDecryptor.decrypt("")))
                .request(response);
    }
}
