package com.obraren.content.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.obraren.app.StringDecryptor;

import org.json.JSONObject;

/**
 * Requests to the content server (configs and statistics): JSON posted, JSON answered on the main thread.
 */
public final class ContentNetwork {

    /** The content server's base URL. */
    public static String host = StringDecryptor.decrypt("");

    private static RequestQueue queue;

    private ContentNetwork() {
    }

    public static synchronized void post(String path, JSONObject body, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        queue.add(new JsonObjectRequest(Request.Method.POST, host + path, body, success, fail));
    }
}
