/*
 * Process-wide singleton, created lazily by the holder class, that routes each request to a
 * Request2. Unless a handler is passed in, it lazily builds one VolleyNetwork from the stored
 * Application, so setApplication has to run before the first execute.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyNetwork;

import unnamed.ApiResponse;
import unnamed.NetworkCall;

public class NetworkManager {

    private Application application;

    public static NetworkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private Request2 handler;

    private Request2 getHandler() {
        // Not synchronized; built once and reused, so a later setApplication does not reach the
        // existing handler.
        if (handler == null) {
            handler = new VolleyNetwork(application);
        }
        return handler;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public <T> NetworkCall execute(ApiResponse response, IResponse<T> callback) {
        return executeWithHandler(null, response, callback);
    }

    public <T> NetworkCall executeWithHandler(Request2 handler, ApiResponse response, IResponse<T> callback) {
        Request2 realHandler = handler != null ? handler : getHandler();
        return realHandler.execute(response, callback);
    }

    private NetworkManager() {

    }

    private static class InstanceHolder {
        private static final NetworkManager INSTANCE = new NetworkManager();
    }
}
