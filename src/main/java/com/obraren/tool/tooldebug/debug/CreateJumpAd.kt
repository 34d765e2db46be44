/*
 * Builds a debug page with two ad-testing items: an edit field that takes an ad position ID, and a
 * button that requests a fixed position. Both create a SceneAdRequest, wrap it in an AdWorker
 * bound to the captured Activity, attach a listener and call load. show is called only from the
 * listener's onAdLoaded, so nothing is displayed until a load succeeds. The edit field also
 * reports its progress and any load failure through toasts.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import com.obraren.app.StringDecryptor
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils

internal object CreateJumpAd {

    fun createModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""))
            .appendItem(jumpRewardAd(activity))
            .appendItem(ad365(activity))
    }

    private fun ad365(activity: Activity): DebugModelItem<*> {

        return DebugModelItemButtonFac().createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt("")) {

            override fun onClick(context: Context) {

                val sceneAdRequest = SceneAdRequest(StringDecryptor.decrypt(""))

                val adWork = AdWorker(activity, sceneAdRequest)
                // The listener is registered before load so that it receives the load result; show
                // runs only after onAdLoaded fires, and because onAdFailed is not overridden, a
                // failed load here produces no visible feedback.
                adWork.setAdListener(object : SimpleAdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adWork.show(activity)
                    }
                })
                adWork.load()
            }
        })
    }

    private fun jumpRewardAd(activity: Activity): DebugModelItem<*> {
        return DebugModelItemEditFac.createJumpTestItem(object : DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")) {

            // Supplies the text the edit field starts with.
            override fun defaultValue(): String {
                return StringDecryptor.decrypt("")
            }

            // Returns false without building a request when the entered position ID is empty.
            // Otherwise it starts a load for that ID and returns true immediately, before the ad
            // has finished loading.
            override fun onChangeValue(context: Context, positionID: String): Boolean {
                if (TextUtils.isEmpty(positionID)) {
                    ToastUtils.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                    return false
                }
                val sceneAdRequest = SceneAdRequest(positionID)

                val adWork = AdWorker(activity, sceneAdRequest)
                ToastUtils.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                adWork.setAdListener(object : SimpleAdListener() {
                    // Load failures surface the SDK's message as a toast on the captured activity.
                    override fun onAdFailed(msg: String) {
                        super.onAdFailed(msg)
                        ToastUtils.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        ToastUtils.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                        adWork.show(activity)
                    }
                })
                adWork.load()
                return true
            }
        }
        )
    }
}
