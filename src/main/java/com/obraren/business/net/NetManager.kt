/*
 * Guards network results before callers use them: NetManager.instance.validateData treats a
 * mutable list as empty through EmptyUtils.isListEmpty, and any other value as empty when it is
 * null or EmptyUtils reports all its fields null. When the data is empty it logs errorMsg, reports
 * onFailure to the given response and returns false.
 */
package com.obraren.business.net

import com.obraren.app.StringDecryptor
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyUtils
import com.obraren.tool.utils.LogUtils2

class NetManager private constructor() {

    /**
     * Checks that the returned data is not empty; reports a failure to the response otherwise.
     */
    fun <T> validateData(
        data: T?,
        response: IResponse<T>,
        errorMsg: String
    ): Boolean {
        if (data is MutableList<*>) {
            if (EmptyUtils.isListEmpty(data)) {
                LogUtils2.logError(errorMsg + StringDecryptor.decrypt(""))
                response.onFailure(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                // The response has already been told about the failure, so a false result only
                // tells the caller to stop.
                return false
            }
        } else {
            if (data == null || EmptyUtils.areAllFieldsNull(data)) {
                LogUtils2.logError(errorMsg + StringDecryptor.decrypt(""))
                response.onFailure(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                return false
            }
        }
        return true
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }
}
