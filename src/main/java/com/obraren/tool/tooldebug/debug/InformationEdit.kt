/*
 * Builds an editable debug page with three items. The first two rewrite this product's line in a
 * file on external storage through writeValueToFile and then call MmkvUtils.clearAll. The third
 * saves its text through LocalKeyValueStore.setUserId. writeValueToFile keeps every line that does
 * not start with the current prdid and appends one new line for it, so the file holds at most one
 * fresh entry for this product.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast
import com.obraren.app.StringDecryptor
import com.obraren.debugtools.model.DebugModel
import com.obraren.debugtools.model.subitem.DebugModelItem
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac
import com.obraren.debugtools.model.subitem.ExpandItem
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.tool.utils.MmkvUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import unnamed.ChannelReader2
import unnamed.DeviceIdProvider
import unnamed.LocalKeyValueStore

/**
 * 设备信息编辑
 */

object InformationEdit {

    /**
     * Each option's data value picks the branch: 0 writes an empty value, and 1 and 2 write the
     * cached prdId plus a decrypted suffix. Any other value writes nothing.
     */
    private fun changeTailNumber(activity: Activity) : DebugModelItem<*> {
        return DebugModelItemChangeFac().createItem(object : DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<Int> {
            override fun onChangeValue(context: Context, value: ExpandItem<Int>) {
                when(value.data()) {
                    0 -> {
                        writeValueToFile("")
                    }
                    1 -> {
                        writeValueToFile(LocalKeyValueStore.getCachedPrdId() + StringDecryptor.decrypt(""))
                    }
                    2 -> {
                        writeValueToFile(LocalKeyValueStore.getCachedPrdId() + StringDecryptor.decrypt(""))
                    }
                    else -> {

                    }
                }

                // This runs after every selection, including unmatched values, so cached key-value
                // data is cleared even when the file is untouched.
                MmkvUtils.clearAll()
                ToastUtils.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
            }

            override fun changePageTitle(): String {
                return StringDecryptor.decrypt("")
            }

            override fun defaultChange(): String {
                return StringDecryptor.decrypt("")
            }

            override fun showTitle(): String {
                return StringDecryptor.decrypt("")
            }

            // The data values 0, 1 and 2 must stay in step with the branches of onChangeValue
            // above.
            override fun defaultValue(): MutableList<ExpandItem<Int>> {
                return mutableListOf(object : ExpandItem<Int>() {
                    override fun showTitle(): String {
                        return StringDecryptor.decrypt("")
                    }

                    override fun data(): Int {
                        return 0
                    }
                }, object : ExpandItem<Int>() {
                    override fun showTitle(): String {
                        return StringDecryptor.decrypt("")
                    }

                    override fun data(): Int {
                        return 1
                    }
                }, object : ExpandItem<Int>() {
                    override fun showTitle(): String {
                        return StringDecryptor.decrypt("")
                    }

                    override fun data(): Int {
                        return 2
                    }
                })
            }
        })
    }

    /**
     * A null or empty value, or one equal to a decrypted constant, becomes an empty string, so the
     * entry is still written but with nothing after the separator.
     */
    private fun writeValueToFile(value: String?) {
        var value = value
        if (TextUtils.isEmpty(value) || StringDecryptor.decrypt("") == value) {
            value = ""
        }
        // The file is created when missing. An IOException here is swallowed, and the read below
        // then fails quietly.
        val path = Environment.getExternalStorageDirectory().path + StringDecryptor.decrypt("")
        val file = File(path)
        if (!file.exists()) {
            file.parentFile.mkdirs()

            try {
                file.createNewFile()
            } catch (e: IOException) {
            }
        }

        // Example: the file holds "A=1" and "B=2" and prdid is "B". Only "A=1\n" is kept, and then
        // the new line for "B" is appended without a trailing newline. readLine still splits it
        // correctly on the next call.
        val existsContent = StringBuffer()
        var reader: BufferedReader? = null
        // Any read failure is ignored. The write below then replaces the file with only the new
        // line.
        try {
            reader = BufferedReader(FileReader(file))
            var tempString: String? = null
            while (reader.readLine().also { tempString = it } != null) {
                // The safe calls make a null line or a failed prefix test count as not kept.
                if (tempString?.startsWith(SceneAdSdk.getPrdid())?.not() == true) {
                    existsContent.append(tempString).append("\n")
                }
            }
        } catch (ignored: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
            }
        }
        existsContent.append(SceneAdSdk.getPrdid() + StringDecryptor.decrypt("") + value)

        var fileWriter: BufferedWriter? = null
        try {
            // Passing false truncates the file, so the buffered content fully replaces what was
            // there.
            fileWriter = BufferedWriter(FileWriter(file, false))
            fileWriter.write(existsContent.toString())
            fileWriter.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fileWriter?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The field starts with the channel from ChannelReader2, but a saved value goes to
     * LocalKeyValueStore.setUserId rather than back to the channel source.
     */
    private fun changeApkChannel(activity: Activity) : DebugModelItem<*> {
        return DebugModelItemEditFac().createItem(object : DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit {
            override fun showTitle(): String {
                return StringDecryptor.decrypt("")
            }

            override fun defaultValue(): String {
                return ChannelReader2.getChannel(activity)
            }

            override fun rightButtonShow(): String {
                return StringDecryptor.decrypt("")
            }

            override fun editDialogTitleShow(): String {
                return StringDecryptor.decrypt("")
            }

            // Empty input is rejected with false. Input equal to a decrypted constant is stored as
            // an empty string, and any other non-empty input is stored as typed and returns true.
            override fun onChangeValue(context: Context, value: String): Boolean {
                if (!TextUtils.isEmpty(value)){
                    LocalKeyValueStore.setUserId(context, if(StringDecryptor.decrypt("") == value) "" else value)
                    ToastUtils.showSingleToast(context, StringDecryptor.decrypt(""))
                    return true
                }
                return false
            }
        })
    }

    /**
     * The Android ID is read once, when the page is built, and is passed as the initial value. The
     * edit callback writes the typed text to the per-product file line, so empty text clears that
     * line's value. It then clears MMKV data, shows a toast and always returns false.
     */
    private fun changeDeviceId(activity: Activity) : DebugModelItem<*> {
        val androidId = DeviceIdProvider.getAndroidId(activity)
        return DebugModelItemEditFac.createJumpTestItem(object : DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) {
            override fun onChangeValue(context: Context, value: String): Boolean {
                writeValueToFile(value)
                MmkvUtils.clearAll()
                ToastUtils.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                return false
            }

        })
    }

    /**
     * Items appear in the order they are appended: tail-number picker, device ID, then channel.
     */
    fun createDebugModel(activity: Activity) : DebugModel {
        return DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""))
                .appendItem(changeTailNumber(activity))
                .appendItem(changeDeviceId(activity))
                .appendItem(changeApkChannel(activity))
    }
}
