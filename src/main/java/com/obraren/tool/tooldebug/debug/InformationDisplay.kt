/*
 * Builds a read-only debug page of app and device identifiers. Each value is wrapped by
 * getDebugModelItemCopy as a copy item titled by a decrypted label, and createDebugModel appends
 * them in display order.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import com.obraren.app.StringDecryptor
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.tool.utils.DeviceInfo
import com.obraren.tool.utils.ProcessUtils2
import unnamed.AppConfigFlags
import unnamed.ChannelReader2
import unnamed.DeviceIdProvider

/**
 * 设备信息展示
 */

object InformationDisplay {

    /**
     * Both callbacks return the captured strings unchanged, so the item shows the value as it was
     * when the page was built.
     */
    private fun getDebugModelItemCopy(info: String, prefix: String) : DebugModelItem<*>{
        return DebugModelItemCopyFac().createItem(object : DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
            override fun showTitle(): String {
                return prefix
            }

            override fun defaultValue(): String {
                return info
            }
        })
    }

    /**
     * getAndroidId runs twice, once for the value and once for the comparison with
     * getSecureSetting that picks the title. A null OAID falls back to a decrypted default.
     */
    fun createDebugModel(activity: Activity) : DebugModel {
        return DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""))
                .appendItem(getDebugModelItemCopy(ChannelReader2.getChannel(activity), StringDecryptor.decrypt("")))
                .appendItem(getDebugModelItemCopy(AppConfigFlags.getCachedValue(), StringDecryptor.decrypt("")))
                .appendItem(getDebugModelItemCopy(ProcessUtils2.getVersionCode(activity, activity.packageName).toString(), StringDecryptor.decrypt("")))
                .appendItem(getDebugModelItemCopy(DeviceIdProvider.getAndroidId(activity), StringDecryptor.decrypt(if (DeviceInfo.getSecureSetting(activity) == DeviceIdProvider.getAndroidId(activity))"" else "")))
                .appendItem(getDebugModelItemCopy(SceneAdSdk.getMdidInfo().oaid?:StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
                .appendItem(getDebugModelItemCopy("", StringDecryptor.decrypt("")))
    }
}
