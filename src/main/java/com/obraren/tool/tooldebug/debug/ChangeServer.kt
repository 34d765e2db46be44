/*
 * Builds a debug page with two settings, one choosing the API server and one choosing the H5
 * server, each offering two URLs taken from the login service. Each setting is an ISettingChange
 * handed to DebugModelItemChangeFac. Its defaultChange text shows which of the two URLs
 * RequestParams currently returns. Picking an entry writes that URL to LocalKeyValueStore, clears
 * all MMKV data and shows a toast. createDebugModel is the only public entry and appends both
 * items to a new DebugModel.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.obraren.app.StringDecryptor
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac
import com.obraren.debugtools.model.subitem.ExpandItem
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.tool.router.ProviderRouter
import com.obraren.tool.network.RequestParams
import com.obraren.tool.utils.DebugSwitch
import com.obraren.tool.utils.MmkvUtils
import unnamed.LocalKeyValueStore

object ChangeServer {

    /**
     * Setting item for the H5 server. Its two options and its current-value text both use
     * getModeZeroH5Url and getDefaultH5Url, so a label shows only when one of them returns exactly
     * the active URL.
     */
    private fun getSwitchH5ServerItem(activity: Activity): DebugModelItem<*> {
        return DebugModelItemChangeFac().createItem(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String> {
            override fun changePageTitle() = StringDecryptor.decrypt("")

            override fun defaultValue() = listOf<ExpandItem<String>>(
                object : ExpandItem<String>() {
                    override fun showTitle() = StringDecryptor.decrypt("")

                    override fun data() = ProviderRouter.getInstance().getLoginService().getModeZeroH5Url()
                },
                object : ExpandItem<String>() {
                    override fun showTitle() = StringDecryptor.decrypt("")

                    override fun data() = ProviderRouter.getInstance().getLoginService().getDefaultH5Url()
                }
            )

            // Builds the current-value text: a label for whichever option equals the active H5
            // URL, then a newline, then the URL itself. If neither option matches, no label is
            // added and the text starts with the newline; for example, an unlisted URL u gives
            // "\n" followed by u.
            override fun defaultChange(): String {
                val stringBuilder = StringBuilder()
                // DebugSwitch.isEnabled() decides which URL RequestParams reports, so the shown
                // value follows the debug switch.
                val h5UrlDomain = RequestParams.getH5Url(DebugSwitch.isEnabled())
                if (ProviderRouter.getInstance().getLoginService().getModeZeroH5Url() == h5UrlDomain) {
                    stringBuilder.append(StringDecryptor.decrypt(""))
                } else if (ProviderRouter.getInstance().getLoginService().getDefaultH5Url() == h5UrlDomain) {
                    stringBuilder.append(StringDecryptor.decrypt(""))
                }
                stringBuilder.append("\n").append(h5UrlDomain)
                return stringBuilder.toString()
            }

            override fun showTitle() = StringDecryptor.decrypt("")

            override fun onChangeValue(context: Context, value: ExpandItem<String>) {
                val channel = value.data()
                // Picking the URL that getH5Url(true) already returns does nothing: nothing is
                // stored or cleared and no toast appears. This check always passes true, while
                // defaultChange passes the debug switch state.
                if (RequestParams.getH5Url(true) == channel) {
                    return
                }
                // Stores the chosen H5 URL through setToken, then wipes all MMKV data before
                // showing the toast.
                LocalKeyValueStore.setToken(activity, channel)
                MmkvUtils.clearAll()
                ToastUtils.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Same pattern as the H5 item, but built on the API URL getters, getApiUrl and setChannel.
     */
    private fun getSwitchServerItem(activity: Activity): DebugModelItem<*> {
        return DebugModelItemChangeFac().createItem(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String> {
            override fun changePageTitle() = StringDecryptor.decrypt("")

            override fun defaultValue() = listOf<ExpandItem<String>>(
                object : ExpandItem<String>() {
                    override fun showTitle() = StringDecryptor.decrypt("")

                    override fun data() = ProviderRouter.getInstance().getLoginService().getModeZeroApiUrl()
                },
                object : ExpandItem<String>() {
                    override fun showTitle() = StringDecryptor.decrypt("")

                    override fun data() = ProviderRouter.getInstance().getLoginService().getDefaultApiUrl()
                }
            )

            override fun defaultChange(): String {
                val stringBuilder = StringBuilder()
                val h5UrlDomain = RequestParams.getApiUrl(DebugSwitch.isEnabled())
                if (ProviderRouter.getInstance().getLoginService().getModeZeroApiUrl() == h5UrlDomain) {
                    stringBuilder.append(StringDecryptor.decrypt(""))
                } else if (ProviderRouter.getInstance().getLoginService().getDefaultApiUrl() == h5UrlDomain) {
                    stringBuilder.append(StringDecryptor.decrypt(""))
                }
                stringBuilder.append("\n").append(h5UrlDomain)
                return stringBuilder.toString()
            }

            override fun showTitle() = StringDecryptor.decrypt("")

            override fun onChangeValue(context: Context, value: ExpandItem<String>) {
                val channel = value.data()
                // Same no-op rule as the H5 item: a choice equal to getApiUrl(true) leaves storage
                // untouched.
                if (RequestParams.getApiUrl(true) == channel) {
                    return
                }
                LocalKeyValueStore.setChannel(activity, channel)
                MmkvUtils.clearAll()
                ToastUtils.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Items appear in append order, with the API server first and the H5 server second. Both items
     * keep a reference to this activity and use it for storage and the toast.
     */
    fun createDebugModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""))
            .appendItem(getSwitchServerItem(activity))
            .appendItem(getSwitchH5ServerItem(activity))
    }
}
