/*
 * Debug screen that takes a URL, typed or read by the QR-code scanner, stores it in MMKV and opens
 * it in CommonWebViewActivity. Both input paths end in startWebActivity, which writes the URL back
 * into the field, saves it, and launches the web view only when the URL starts with one of two
 * decrypted prefixes. onCreate reads the saved value back so the field shows the last URL entered.
 */
package com.obraren.tool.tooldebug.debug.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.king.zxing.CaptureActivity
import com.obraren.app.StringDecryptor
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.obraren.tool.tooldebug.R
import com.obraren.tool.utils.MmkvUtils

class DebugURLActivity : AppCompatActivity() {
    companion object {
        /**
         * Request code for the scanner; onActivityResult handles only results that carry this code
         * together with RESULT_OK.
         */
        const val CAPTURE_REQUEST_CODE = 0x11
    }

    private lateinit var editUrl: EditText
    private lateinit var tvHint: TextView

    /**
     * Reads under the decrypted MMKV key, defaulting to an empty value when nothing is stored;
     * saveUrl writes under the same key.
     */
    private val url: String
        get() {
            return MmkvUtils.getString(StringDecryptor.decrypt(""), "")
        }

    private fun saveUrl(url: String) {
        MmkvUtils.putString(StringDecryptor.decrypt(""), url)
    }

    private fun startWebActivity(url: String) {
        editUrl.setText(url)
        // The URL is saved before the prefix check, so a rejected URL is still stored and
        // reappears the next time the screen opens.
        saveUrl(url)

        // Only URLs that pass either check are opened; otherwise the hint is shown
        if (!url.startsWith(StringDecryptor.decrypt("")) && !url.startsWith(StringDecryptor.decrypt(""))) {
            tvHint.visibility = View.VISIBLE
        } else {
            tvHint.visibility = View.GONE
            val intent = Intent(this, CommonWebViewActivity::class.java)
            // The web activity receives the URL under a decrypted extra key.
            intent.putExtra(StringDecryptor.decrypt(""), url)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (CAPTURE_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            data?.let {
                // A missing extra becomes empty and is then ignored, so a scan without a result
                // leaves the screen unchanged.
                val url = it.getStringExtra(StringDecryptor.decrypt("")) ?: ""
                if (!TextUtils.isEmpty(url)) {
                    startWebActivity(url)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.huyi_activity_debug_url)

        editUrl = findViewById(R.id.edit_url)
        editUrl.setText(url)

        tvHint = findViewById(R.id.tv_hint)

        findViewById<Button>(R.id.btn_qrcode).setOnClickListener {
            startActivityForResult(Intent(this, CaptureActivity::class.java), CAPTURE_REQUEST_CODE)
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val url = editUrl.text.toString()
            // Surrounding whitespace is trimmed before the prefix check, so " x" and "x" are
            // treated the same.
            startWebActivity(url.trim().toString())
        }

        findViewById<ImageView>(R.id.iv_exit).setOnClickListener {
            finish()
        }

    }
}
