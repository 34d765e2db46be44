/*
 * Builds a debug page with two navigation buttons: one resolves a target activity class by
 * reflection and starts it, and the other starts DebugURLActivity. Both click handlers launch from
 * the Activity captured when createModel runs.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.obraren.app.StringDecryptor
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity

internal object CreateJumpPage {

    fun createModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""))
                .appendItem(jumpToSong(activity))
                .appendItem(jumpToUrl(activity))
    }

    private fun jumpToSong(activity: Activity): DebugModelItem<*> {
        return DebugModelItemButtonFac().createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt("")) {
            override fun onClick(context: Context) {
                try {
                    // 通过反射取得页面类名后跳转
                    val debugPageClass = Class.forName(StringDecryptor.decrypt(""))
                    // The method is looked up by name with a single String parameter and invoked
                    // on a fresh instance created by the no-argument newInstance. Its result is
                    // cast on the next line to the class name of the activity to launch.
                    val any = debugPageClass.getMethod(StringDecryptor.decrypt(""), String::class.java)
                            .invoke(debugPageClass.newInstance(), StringDecryptor.decrypt(""))
                    val routerMainPath = any as String
                    activity.startActivity(Intent(activity, Class.forName(routerMainPath)))
                } catch (ignore: ClassNotFoundException) {
                    // Reached when either Class.forName call finds no class, in which case a toast
                    // is shown instead of navigating. Other reflection exceptions are not caught
                    // here.
                    ToastUtils.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun jumpToUrl(activity: Activity): DebugModelItem<*> {
        return DebugModelItemButtonFac().createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt("")) {
            override fun onClick(context: Context) {
                activity.startActivity(Intent(activity, DebugURLActivity::class.java))
            }
        })
    }
}
