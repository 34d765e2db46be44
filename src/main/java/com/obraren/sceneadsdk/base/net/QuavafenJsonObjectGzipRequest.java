/*
 * A JSON object request that sends its parent's body gzip-compressed through FileUtil.getGZIPBytes
 * and adds one header entry to the parent's headers. Both constructors pass their arguments
 * straight to the parent, and the longer one also passes the success code.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.FileUtil;

import java.util.Map;

import org.json.JSONObject;

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {
 public QuavafenJsonObjectGzipRequest(int method,
                                         String url,
                                         JSONObject requestBody,
                                         final String headerStr,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {

        super(method,
                url,
                requestBody,
                headerStr,
                listener,
                errorListener
        );
    }

    @Override
    public byte[] getBody() {
        // The parent builds the body first, and compression is applied to those finished bytes, so
        // whatever encoding the parent gives the body sits beneath the gzip layer.
        byte[] body = super.getBody();
        return FileUtil.getGZIPBytes(body);
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers =super.getHeaders();
        // Map.put replaces any value the parent already set under the same name, so this entry
        // takes precedence over the parent's.
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return headers;
    }

    /**
     * Same as the first constructor, but it also hands the success code to the parent.
     */
    public QuavafenJsonObjectGzipRequest(int method,
                                            String url,
                                            JSONObject requestBody,
                                            final String headerStr,
                                            Response.Listener<JSONObject> listener,
                                            Response.ErrorListener errorListener,
                                            int successCode) {
        super(method,
                url,
                requestBody,
                headerStr,
                listener,
                errorListener,
                successCode
        );

    }
}
