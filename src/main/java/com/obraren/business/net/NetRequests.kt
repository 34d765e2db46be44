/*
 * Builds and sends each backend call through one repeated pattern. An endpoint key and parameter
 * names are decrypted with StringDecryptor and packed with the caller's IResponse into a
 * NetRequest2 through its builder. That request then becomes a NetworkClient2 call: GET for
 * request type 1 and POST otherwise, with each parameter added and logged. Replies pass
 * NetManager.validateData before the caller's onSuccess, while failures go straight to onFailure.
 * The submit-style methods first build the path with DeviceInfoHelper.buildRequestKey and wrap
 * device info in a JSON body together with a version and an encrypt flag.
 */
package com.obraren.business.net

import com.obraren.app.StringDecryptor
import com.obraren.business.account.WeixinLoginBean
import com.obraren.business.bean.AbValueBean
import com.obraren.business.bean.AdConfig
import com.obraren.business.bean.AdConfigItem
import com.obraren.business.module.ab.GroupingInfoBean
import com.obraren.business.wifi.WiFiRequestPwdBean
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyNetwork
import com.obraren.tool.utils.EmptyUtils
import com.obraren.tool.utils.DebugSwitch
import com.obraren.toolutil.log.Logger
import unnamed.AppInfoUtils
import unnamed.DeviceInfoHelper
import unnamed.NetworkClient2
import unnamed.VolleyRequestClient

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields of its own. Each method reads NetManager.instance and the application from
 * AppInfoUtils when it is called, so the methods need no set-up call and can run in any order.
 */
object NetRequests {
    /**
     * POSTs (request type 2) one parameter whose value is the device info built from the current
     * application, and hands the AdConfig reply to response. The parameter name is decrypted on
     * every call rather than stored.
     */
    @JvmStatic fun requestAppData(response: IResponse<AdConfig>) {
        val requestKey: String
        val cRequestKey = ""
        requestKey = StringDecryptor.decrypt(cRequestKey)
        // LinkedHashMap keeps insertion order, so parameters reach client.addParam in the order
        // they were put here.
        val map: MutableMap<String, Any> = LinkedHashMap()
        val deviceInfoKey = ""
        map[StringDecryptor.decrypt(deviceInfoKey)] =
            DeviceInfoHelper.buildDeviceInfo(AppInfoUtils.getApplication())
        val target = NetRequest2.NetRequestBuilder<AdConfig>()
            .withUrl(requestKey)
            .withRequestType(2)
            .withParams(map)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        // Host and url are joined with nothing between them, so any separator has to be part of
        // one of the two values.
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        if (target.params != null) {
            // When params is set but empty the method returns here, before requestWithMethod, so
            // nothing is sent and response is never called. When params is null this block is
            // skipped and the request goes out without parameters.
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            // The null check on client guards only addParam. The debug log of each value, after a
            // decrypted prefix, still runs.
            for ((key, value) in target.params) {
                if (client != null) {
                    client.addParam(key, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        // callback is read back from the built request rather than taken from the response
        // argument, so the wrapper below uses whatever the builder stored.
        val callback = target.response
        // bodyNeedData picks the transport: true gives a VolleyNetwork made with the application,
        // false a VolleyRequestClient. The anonymous IResponse sits between the network reply and
        // the caller.
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<AdConfig> {
                override fun onSuccess(data: AdConfig) {
                    // validateData also receives the caller's callback and the URL. The data
                    // reaches onSuccess only when it returns true; when it returns false, this
                    // wrapper forwards nothing itself.
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // Failures skip validation and pass code and msg through unchanged, either of
                    // which may be null.
                    callback!!.onFailure(code, msg)
                }
            })
    }

    /**
     * 微信登录信息提交接口
     */
    @JvmStatic fun loginWithWeixin(response: IResponse<WeixinLoginBean>, weixinLoginBean: WeixinLoginBean) {
        // Sends the bean's openid, name and iconUrl as three POST parameters, in that order, under
        // names decrypted here.
        var requestKey: String
        val iRequestKey = ""
        requestKey = StringDecryptor.decrypt(iRequestKey)
        val map: MutableMap<String, Any> = LinkedHashMap()
        val oPenIdKey = ""
        map[StringDecryptor.decrypt(oPenIdKey)] = weixinLoginBean.openid
        val nickNameKey = ""
        map[StringDecryptor.decrypt(nickNameKey)] = weixinLoginBean.name
        val iconUrlKey = ""
        map[StringDecryptor.decrypt(iconUrlKey)] = weixinLoginBean.iconUrl
        // The only request in this object built with withBodyNeedData(true). At requestWithMethod
        // it therefore gets a VolleyNetwork transport, while the others get whatever the builder's
        // default selects.
        val target = NetRequest2.NetRequestBuilder<WeixinLoginBean>()
            .withUrl(requestKey)
            .withRequestType(2)
            .withBodyNeedData(true)
            .withParams(map)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        if (target.params != null) {
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            // Each of the three login fields is added and its value logged, in the insertion order
            // of map.
            for ((key, value) in target.params) {
                if (client != null) {
                    client.addParam(key, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        val callback = target.response
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<WeixinLoginBean> {
                override fun onSuccess(data: WeixinLoginBean) {
                    // The WeixinLoginBean returned by the server is what gets validated and
                    // forwarded, not the bean that was passed in.
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback!!.onFailure(code, msg)
                }
            })
    }

    /**
     * 获取分组信息
     */
    @JvmStatic fun getGroupingInfo(response: IResponse<MutableList<GroupingInfoBean?>?>) {
        // A GET (type 1) for a nullable list of GroupingInfoBean.
        val requestKey: String
        val cRequestKey = ""
        requestKey = StringDecryptor.decrypt(cRequestKey)
        // No withParams call is made. Whatever params the builder defaults to decides whether the
        // request is sent bare, with parameters, or not at all by the early return below.
        val target = NetRequest2.NetRequestBuilder<MutableList<GroupingInfoBean?>?>()
            .withUrl(requestKey)
            .withRequestType(1)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        if (target.params != null) {
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            for ((key, value) in target.params) {
                if (client != null) {
                    client.addParam(key, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        val callback = target.response
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<MutableList<GroupingInfoBean?>?> {
                override fun onSuccess(data: MutableList<GroupingInfoBean?>?) {
                    // A null list is still passed to validateData, and whether it reaches the
                    // caller depends on that check alone.
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback!!.onFailure(code, msg)
                }
            })
    }

    /**
     * 获取AB值
     */
    @JvmStatic fun getAbValues(response: IResponse<MutableList<AbValueBean?>?>) {
        // Same GET path as getGroupingInfo, with its own decrypted endpoint and an AbValueBean
        // list as the reply.
        val requestKey: String
        val bRequestKey = ""
        requestKey = StringDecryptor.decrypt(bRequestKey)
        val target = NetRequest2.NetRequestBuilder<MutableList<AbValueBean?>?>()
            .withUrl(requestKey)
            .withRequestType(1)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        // As in getGroupingInfo, no params were supplied, so this branch runs only if the builder
        // provides a map by itself.
        if (target.params != null) {
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            for ((key, value) in target.params) {
                if (client != null) {
                    client.addParam(key, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        val callback = target.response
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<MutableList<AbValueBean?>?> {
                override fun onSuccess(data: MutableList<AbValueBean?>?) {
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback!!.onFailure(code, msg)
                }
            })
    }

    /**
     * 同一方法提交JSONObject给后台
     */
    @JvmStatic fun submitJsonObject(`object`: JSONObject, response: IResponse<Boolean>) {
        // The action and the path are decrypted separately and then combined by buildRequestKey.
        // Its result becomes the URL part of the request, not a parameter.
        val requestAction: String
        val hRequestAction = ""
        requestAction = StringDecryptor.decrypt(hRequestAction)
        val requestPath: String
        val hRequestPath = ""
        requestPath = StringDecryptor.decrypt(hRequestPath)
        val requestKey = DeviceInfoHelper.buildRequestKey(
            requestAction, requestPath,
            DebugSwitch.isEnabled()
        )
        // requestParams is the JSONObject returned by wrapJson around the device info. The
        // caller's object is nested inside it under a decrypted key.
        val requestParams = DeviceInfoHelper.wrapJson(
            DeviceInfoHelper.buildDeviceInfo(
                AppInfoUtils.getApplication()
            )
        )
        try {
            val key = ""
            requestParams.put(StringDecryptor.decrypt(key), `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Three parameters are put in order: version 0, the encrypt flag, then the wrapped body.
        // With DebugSwitch enabled the flag is 0; with it disabled the flag is 1.
        val map: MutableMap<String, Any> = LinkedHashMap()
        val requestVersionKey = ""
        map[StringDecryptor.decrypt(requestVersionKey)] = 0
        val encryptKey = ""
        map[StringDecryptor.decrypt(encryptKey)] = if (DebugSwitch.isEnabled()) 0 else 1
        val requestBodyKey = ""
        // The body value is the JSONObject itself. addParam receives it as Any, so how it is
        // serialised is left to the client.
        map[StringDecryptor.decrypt(requestBodyKey)] = requestParams
        val target = NetRequest2.NetRequestBuilder<Boolean>()
            .withUrl(requestKey)
            .withRequestType(2)
            .withParams(map)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        if (target.params != null) {
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            for ((key, value) in target.params) {
                if (client != null) {
                    client.addParam(key, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        val callback = target.response
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<Boolean> {
                override fun onSuccess(data: Boolean) {
                    // The Boolean reply goes through the same validateData gate as the list and
                    // object replies.
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback!!.onFailure(code, msg)
                }
            })
    }

    /**
     * Same flow as submitJsonObject with its own decrypted action and path. The body carries only
     * the wrapped device info, with nothing added to it.
     */
    @JvmStatic fun submitSettings(response: IResponse<Boolean>) {
        val requestAction: String
        val kRequestAction = ""
        requestAction = StringDecryptor.decrypt(kRequestAction)
        val requestPath: String
        val kRequestPath = ""
        requestPath = StringDecryptor.decrypt(kRequestPath)
        val requestKey = DeviceInfoHelper.buildRequestKey(
            requestAction, requestPath,
            DebugSwitch.isEnabled()
        )
        // No put follows wrapJson here, so this method has no JSONException handling.
        val requestParams = DeviceInfoHelper.wrapJson(
            DeviceInfoHelper.buildDeviceInfo(
                AppInfoUtils.getApplication()
            )
        )
        val map: MutableMap<String, Any> = LinkedHashMap()
        val requestVersionKey = ""
        map[StringDecryptor.decrypt(requestVersionKey)] = 0
        val encryptKey = ""
        // Encrypt flag example: a build with DebugSwitch enabled sends 0, any other build sends 1,
        // and the version parameter is always 0.
        map[StringDecryptor.decrypt(encryptKey)] = if (DebugSwitch.isEnabled()) 0 else 1
        val requestBodyKey = ""
        map[StringDecryptor.decrypt(requestBodyKey)] = requestParams
        val target = NetRequest2.NetRequestBuilder<Boolean>()
            .withUrl(requestKey)
            .withRequestType(2)
            .withParams(map)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        if (target.params != null) {
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            for ((key, value) in target.params) {
                if (client != null) {
                    client.addParam(key, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        val callback = target.response
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<Boolean> {
                override fun onSuccess(data: Boolean) {
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback!!.onFailure(code, msg)
                }
            })
    }

    /**
     * 获取新的WiFi密码列表
     */
    @JvmStatic fun requestWifiPasswords(
        ssids: JSONArray,
        response: IResponse<MutableList<WiFiRequestPwdBean?>?>
    ) {
        // Sends the caller's ssids array inside the device-info body and expects a nullable list
        // of WiFiRequestPwdBean back.
        val requestAction: String
        val lRequestAction = ""
        requestAction = StringDecryptor.decrypt(lRequestAction)
        val requestPath: String
        val lRequestPath = ""
        requestPath = StringDecryptor.decrypt(lRequestPath)
        val requestKey = DeviceInfoHelper.buildRequestKey(
            requestAction, requestPath,
            DebugSwitch.isEnabled()
        )
        val requestParams = DeviceInfoHelper.wrapJson(
            DeviceInfoHelper.buildDeviceInfo(
                AppInfoUtils.getApplication()
            )
        )
        try {
            val key = ""
            // The array goes in as a JSONArray value under a decrypted key. If put throws, the
            // request is still sent without it.
            requestParams.put(StringDecryptor.decrypt(key), ssids)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        val requestVersionKey = ""
        map[StringDecryptor.decrypt(requestVersionKey)] = 0
        val encryptKey = ""
        map[StringDecryptor.decrypt(encryptKey)] = if (DebugSwitch.isEnabled()) 0 else 1
        val requestBodyKey = ""
        map[StringDecryptor.decrypt(requestBodyKey)] = requestParams
        val target = NetRequest2.NetRequestBuilder<MutableList<WiFiRequestPwdBean?>?>()
            .withUrl(requestKey)
            .withRequestType(2)
            .withParams(map)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        if (target.params != null) {
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            // The loop uses key1 instead of key, but behaves the same as the other parameter
            // loops.
            for ((key1, value) in target.params) {
                if (client != null) {
                    client.addParam(key1, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        val callback = target.response
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<MutableList<WiFiRequestPwdBean?>?> {
                override fun onSuccess(data: MutableList<WiFiRequestPwdBean?>?) {
                    // The list, possibly null or empty, is forwarded only after validateData
                    // accepts it together with the URL built above.
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback!!.onFailure(code, msg)
                }
            })
    }

    /**
     * POSTs (type 2) without withParams or withBodyNeedData, so both the parameters and the
     * transport come from the builder's defaults. The reply is a nullable AdConfigItem.
     */
    @JvmStatic fun requestProfile(response: IResponse<AdConfigItem?>) {
        val requestKey: String
        val mRequestKey = ""
        requestKey = StringDecryptor.decrypt(mRequestKey)
        val target = NetRequest2.NetRequestBuilder<AdConfigItem?>()
            .withUrl(requestKey)
            .withRequestType(2)
            .withResponse(response)
            .build()
        val netManager = NetManager.instance
        val requestUrl = target.host + target.url
        var client: NetworkClient2?
        client = if (target.requestType == 1) {
            NetworkClient.get2(requestUrl)
        } else {
            NetworkClient.post(requestUrl)
        }
        // A null params sends the POST with no parameters. An empty map returns here with no
        // request and no callback.
        if (target.params != null) {
            if (EmptyUtils.isMapEmpty(target.params)) {
                return
            }
            for ((key, value) in target.params) {
                if (client != null) {
                    client.addParam(key, value)
                }
                val params = "";
                Logger.debug(netManager, StringDecryptor.decrypt(params) + value)
            }
        }
        val callback = target.response
        client!!.requestWithMethod(
            if (target.bodyNeedData) VolleyNetwork(AppInfoUtils.getApplication()) else VolleyRequestClient(),
            object : IResponse<AdConfigItem?> {
                // A null AdConfigItem is passed to validateData unchanged, and that check alone
                // decides whether the caller's onSuccess sees it.
                override fun onSuccess(data: AdConfigItem?) {
                    val isSuccess = netManager.validateData(data, callback, requestUrl)
                    if (isSuccess) {
                        callback!!.onSuccess(data)
                    }
                }

                // As in the other methods, failure bypasses NetManager entirely and goes straight
                // to the stored callback.
                override fun onFailure(code: String?, msg: String?) {
                    callback!!.onFailure(code, msg)
                }
            })
    }
}
