/*
 * Contract for a request handler that runs the request described by an ApiResponse and reports to
 * the callback.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.ApiResponse;
import unnamed.NetworkCall;

public interface Request2 extends NetworkCall {

    <T> NetworkCall execute(ApiResponse response, IResponse<T> callback);

}
