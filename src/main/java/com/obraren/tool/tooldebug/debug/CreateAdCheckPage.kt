/*
 * Builds a debug page model with a single button that opens AdCheckListActivity. createModel
 * creates the DebugModel with a title from StringDecryptor and appends the item from jumpToUrl.
 * The button's click handler starts the activity from the Activity captured when the model was
 * built, not from the Context passed to onClick.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.obraren.app.StringDecryptor
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac
import com.obraren.tool.tooldebug.debug.activity.AdCheckListActivity

internal object CreateAdCheckPage {

    fun createModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""))
                .appendItem(jumpToUrl(activity))

    }

    private fun jumpToUrl(activity: Activity): DebugModelItem<*> {
        return DebugModelItemButtonFac().createItem(object : DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt("")) {
            override fun onClick(context: Context) {
                activity.startActivity(Intent(activity, AdCheckListActivity::class.java))
            }
        })
    }
}
