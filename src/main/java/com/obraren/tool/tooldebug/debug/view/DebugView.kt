/*
 * Overlay view labelled, at half opacity, with a name for the current API host. Taps go to
 * FloatViewHelper, whose click listener asks DebugToolsLauncher for debug permissions on behalf of
 * the hosting activity. The helper is released when the view leaves its window.
 */
package com.obraren.tool.tooldebug.debug.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.obraren.app.StringDecryptor
import com.obraren.sceneadsdk.adcore.ad.view.FloatViewHelper
import com.obraren.tool.router.ProviderRouter
import com.obraren.tool.network.RequestParams
import com.obraren.tool.tooldebug.R
import com.obraren.tool.tooldebug.debug.DebugToolsLauncher
import com.obraren.tool.utils.DebugSwitch

class DebugView
@JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var adView: FloatViewHelper? = null

    init {
        FrameLayout.inflate(context, R.layout.huyi_debug_item, this)
        val textView = findViewById<TextView>(R.id.test_mode_switch)
        textView.animate().alpha(0.5f)
        textView.visibility = View.VISIBLE
        textView.text = getCurrentHost()

        // Visibility follows DebugSwitch only at construction, so a view that already exists does
        // not react when the switch changes later.
        visibility = if (DebugSwitch.isEnabled()) View.VISIBLE else View.GONE

        // The click listener is set on the helper rather than on this view.
        adView = FloatViewHelper(this)
        adView?.setOnClickListener(OnClickListener {
            val activity = ActivityUtils.getActivityByContext(context)
            DebugToolsLauncher.requestDebugPermissions(activity!!)
        })
    }


    // Compares the API URL for the current switch state with the login service's mode-zero and
    // default URLs. A match returns that host's decrypted label, and any other URL produces no
    // label.
    private fun getCurrentHost(): String {
        val url = RequestParams.getApiUrl(DebugSwitch.isEnabled())
        return if (ProviderRouter.getInstance().loginService.getModeZeroApiUrl() == url) {
            StringDecryptor.decrypt("")
        } else if (ProviderRouter.getInstance().loginService.getDefaultApiUrl() == url) {
            StringDecryptor.decrypt("")
        } else {
            ""
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    // Child views never receive touches; the helper handles them for the whole view
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    // Releases the helper together with the view once the view is detached from its window.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adView?.release()
    }
}
