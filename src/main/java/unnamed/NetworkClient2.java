/*
 * Declares a request builder: callers chain addParam calls, then request or requestWithMethod
 * sends the request and returns a NetworkCall.
 */
package unnamed;

import com.obraren.tool.network.core.Request2;
import com.obraren.tool.network.response.IResponse;

public interface NetworkClient2 {

    <T> NetworkCall request(IResponse<T> response);

    NetworkClient2 addParam(String key, Object pValue);

    <T> NetworkCall requestWithMethod(Request2 method, IResponse<T> response);
}
