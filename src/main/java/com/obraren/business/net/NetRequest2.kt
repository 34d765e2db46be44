/*
 * Describes one network call as a URL, request type, optional params map, host, body flag and
 * result callback. Instances come only from NetRequestBuilder: each with* setter stores a value
 * and returns the same builder for chaining, and build() hands the builder to the private
 * constructor, which copies every field across.
 */
package com.obraren.business.net

import com.obraren.app.StringDecryptor
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.DebugSwitch

class NetRequest2<T> private constructor(
    val url: String,
    val requestType: Int,
    val params: Map<String, Any>?,
    var host: String,
    var bodyNeedData: Boolean,
    val response: IResponse<T>,
) {

    companion object

    /**
     * NetRequest的自定义builder模式
     */
    class NetRequestBuilder<T> {

        var url: String = ""

        var requestType: Int = 1

        var params: Map<String, Any>? = null

        var bodyNeedData: Boolean = false

        /**
         * Evaluated when the builder is created, so the default host follows DebugSwitch at that
         * moment unless withHost replaces it.
         */
        var host: String = RequestParams.getApiUrl(DebugSwitch.isEnabled())

        /**
         * build() reads this property, so calling it before withResponse throws
         * UninitializedPropertyAccessException.
         */
        lateinit var response: IResponse<T>

        fun withUrl(url: String) = apply { this.url = url }

        fun withRequestType(requestType: Int) = apply { this.requestType = requestType }

        fun withParams(params: Map<String, Any>) = apply { this.params = params }

        fun withBodyNeedData(bodyNeedData: Boolean) = apply { this.bodyNeedData = bodyNeedData }

        fun withHost(host: String) = apply { this.host = host }

        fun withResponse(response: IResponse<T>) = apply { this.response = response }

        fun build() = NetRequest2(this)
    }

    private constructor(builder: NetRequestBuilder<T>) : this(
        builder.url,
        builder.requestType,
        builder.params,
        builder.host,
        builder.bodyNeedData,
        builder.response
    )


    override fun toString(): String {
        return StringDecryptor.decrypt("") + url +
                StringDecryptor.decrypt("") + requestType +
                StringDecryptor.decrypt("") + params +
                StringDecryptor.decrypt("") + host +
                StringDecryptor.decrypt("") + response +
                ")"
    }
}
