/*
 * Routes an authorization request by type. Only the single matching type starts Alipay
 * authorization with the given id and callback; any other type returns without invoking the
 * callback.
 */
package com.obraren.tool.auth

import com.obraren.app.StringDecryptor
import unnamed.AlipayAuthHelper
import unnamed.ResultCallback6

/**
 * 授权管理
 */
object AuthManager {

    /**
     * @param type 仅支持一种授权类型，其他类型什么都不会发生
     */
    fun authorize(type: String, callback: ResultCallback6<in AuthCode, Void>) {
        // Supplies a fixed decrypted id as pidOrSid.
        authorizeFor(type, StringDecryptor.decrypt(""), callback)
    }

    /**
     * @param type 仅支持一种授权类型，其他类型什么都不会发生
     */
    fun authorizeFor(type: String, pidOrSid: String, callback: ResultCallback6<in AuthCode, Void>) {
        when (type) {
            StringDecryptor.decrypt("") -> {
                AlipayAuthHelper.startAlipayAuth(pidOrSid, callback)
            }
        }
    }

}
