/*
 * Runs an Alipay SDK account-authorization flow and reports the outcome to a caller-supplied
 * callback as an AuthCode. startAlipayAuth first uses isAlipayInstalled to check that some
 * activity can handle a decoded intent, and reports -1 if none can. Otherwise it launches
 * OpenAuthTask from the top activity. When the SDK returns a successful result, it posts the
 * returned auth code to a server and reports 0 only if that request succeeds, or -2 if it fails.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obraren.app.StringDecryptor.decrypt
import com.obraren.tool.auth.AuthCode
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.LogUtils2

object AlipayAuthHelper {
    /**
     * Used only for comparison with the returned user id, and only the boolean result of that
     * comparison is logged.
     */
    private val localAccount = decrypt("")

    fun startAlipayAuth(
        appId: String,
        callback: ResultCallback6<in AuthCode, Void>
    ) {
        val app = Utils.getApp()
        if (!app.isAlipayInstalled()) {
            ToastUtils.showShort(decrypt(""))
            // -1 marks a failure the user has already been shown in a toast, while -2 elsewhere
            // marks failures reported without one.
            callback.invoke(AuthCode(-1))
            return
        }

        // The task is bound to whichever activity is on top at the moment of this call.
        val authTask = OpenAuthTask(ActivityUtils.getTopActivity())
        val packageName = Utils.getApp().packageName
        // The SDK target id is the host package name followed by a decoded suffix.
        val targetId = packageName + decrypt("")

        val paramsMap = hashMapOf<String, String>()
        paramsMap[decrypt("")] =
            decrypt("") + appId + decrypt("")

        authTask.execute(targetId, OpenAuthTask.BizType.AccountAuth, paramsMap,
            { resultCode, resultStatus, result ->
                if (result == null) {
                    // With no result bundle, only code 4001 shows a toast and yields -1, and every
                    // other code yields -2.
                    if (resultCode == 4001) {
                        ToastUtils.showShort(decrypt(""))
                        callback.invoke(AuthCode(-1))
                    } else {
                        callback.invoke(AuthCode(-2))
                    }
                } else {
                    // A missing auth code becomes empty, so the check below reports -2 instead of
                    // failing on null.
                    val authCode = result.getString(decrypt(""))
                        ?: ""
                    val userId = result.getString(decrypt(""))
                    LogUtils2.logDebugWithTag(
                        AlipayLogTag.tag(),
                        decrypt("") + resultCode +
                                decrypt("") + resultStatus +
                                decrypt("") + authCode +
                                decrypt("") + (userId == localAccount)
                    )

                    // Only code 9000 together with a non-empty auth code reaches the server, and
                    // every other combination ends in -2.
                    if (resultCode == 9000) {
                        if (authCode.isNotEmpty()){
                            // The callback fires only once the server replies, so a caller sees 0
                            // only after the post has succeeded.
                            NetworkClient.post(RequestParams.buildUrl(decrypt(""))).apply {
                                addParam(decrypt(""), authCode)
                            }.request(object :IResponse<Any>{
                                override fun onSuccess(data: Any?) {
                                    callback.invoke(AuthCode(0))
                                }

                                override fun onFailure(code: String?, msg: String?) {
                                    callback.invoke(AuthCode(-2))
                                }
                            })

                        }else{
                            callback.invoke(AuthCode(-2))
                        }
                    } else {
                        callback.invoke(AuthCode(-2))
                    }
                }
            }, true)
    }

    //是否安转支付宝
    fun Context.isAlipayInstalled(): Boolean {
        val uri = Uri.parse(decrypt(""))
        val intent = Intent(decrypt(""), uri)
        // True when at least one installed activity resolves the intent.
        return intent.resolveActivity(this.packageManager) != null
    }
}
