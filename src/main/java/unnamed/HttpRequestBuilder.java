/*
 * Fluent request builder: post or get records a method code (2 or 1) and the URL, addParam
 * collects parameters, and request or requestWithMethod packs the current method, URL, headers and
 * parameters into an ApiResponse for the NetworkManager singleton. A method call should come
 * first, otherwise method 0 and a null URL are sent.
 */
package unnamed;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.core.Request2;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class HttpRequestBuilder implements RequestSender, NetworkClient2
{
    private int method;
    private String url;
    private HashMap<String,String> headers;
    private HashMap<String,Object> params;

    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public NetworkClient2 post(String url) {
        setMethodAndUrl(2,url);
        return this;
    }

    @Override
    public NetworkClient2 get(String url) {
        setMethodAndUrl(1,url);
        return this;
    }

    @Override
    public NetworkClient2 addParam(String key, Object value) {
        // The map is created lazily, so a request without any addParam passes null parameters; a
        // repeated key overwrites the earlier value.
        if(this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.put(key, value);
        return this;
    }

    @Override
    public <T> NetworkCall request( IResponse<T> listener) {
        // Builder state is not cleared after a request, so reusing the instance resends earlier
        // parameters.
        ApiResponse req = new ApiResponse(this.method, this.url, this.headers, this.params);
        return NetworkManager.getInstance().execute(req, listener);
    }

    @Override
    public <T> NetworkCall requestWithMethod(Request2 handler, IResponse<T> listener) {
        ApiResponse req = new ApiResponse(this.method, this.url, this.headers, this.params);
        return NetworkManager.getInstance().executeWithHandler(handler,req, listener);
    }
}
