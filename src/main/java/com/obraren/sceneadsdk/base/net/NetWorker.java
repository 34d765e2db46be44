/*
 * Lazily creates one shared Volley RequestQueue and starts it on first use. NoCache means
 * responses are never stored. The method is synchronized so concurrent first calls still create
 * only one queue.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * SDK 共用的 Volley 请求队列
 */
public class NetWorker {

    private static RequestQueue sRequestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }
}
