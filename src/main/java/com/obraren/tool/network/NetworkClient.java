/*
 * Static entry points for networking: init stores the Application in the NetworkManager singleton
 * and returns a new RequestConfig.Builder. post and get2 each create a fresh HttpRequestBuilder
 * and hand it the URL, returning its NetworkClient2.
 */
package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.core.RequestConfig;

import unnamed.HttpRequestBuilder;
import unnamed.NetworkClient2;
import unnamed.RequestSender;

public class NetworkClient {

    public static NetworkClient2 post(String url) {
        RequestSender request = createClient();
        return request.post(url);
    }

    private static RequestSender createClient() {
        return new HttpRequestBuilder();
    }

    public static NetworkClient2 get2(String url) {
        RequestSender request = createClient();
        return request.get(url);
    }

    public static RequestConfig.Builder init(Application application) {
        NetworkManager.getInstance().setApplication(application);
        return new RequestConfig.Builder();
    }

}
