/*
 * Jetpack Startup initializer that, in the main process only, adds a new DebugView to the content
 * frame of each resumed activity and removes one again when an activity pauses. Activities whose
 * toString contains any entry from DebugConfigReader's intercept list are skipped in both
 * callbacks. Between resume and pause, views wait in a FIFO deque, and all of them share one
 * layout parameter object set 200 px below the top.
 */
package com.obraren.tool.tooldebug.initialize

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.startup.Initializer

import com.obraren.tool.tooldebug.debug.view.DebugView
import com.obraren.tool.utils.ProcessUtils2

import java.util.Deque
import java.util.LinkedList

import unnamed.DebugConfigReader

class DebugInitializer : Initializer<Unit> {
    /**
     * offer on resume appends to the tail and poll on pause takes the head, so the oldest attached
     * view is removed first. Because Android pauses the current activity before resuming the next
     * one, the deque usually holds a single view.
     */
    private val deque: Deque<DebugView> = LinkedList()

    private val layoutParams =
            ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            )

    init {
        // Pushes the overlay down from the top edge of the content frame.
        layoutParams.topMargin = 200
    }

    // Activities matching a configured entry get no debug view
    private fun isIntercept(activityName: String): Boolean {
        // Matching is by substring: an entry "Splash" matches any activity whose toString contains
        // "Splash".
        DebugConfigReader.getInterceptList().forEach {
            if (activityName.contains(it)) {
                return true
            }
        }
        return false
    }

    override fun create(context: Context) {
        if (ProcessUtils2.isMainProcess(context)) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(object :
                    Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {
                    // Intercepted activities are skipped here because onActivityResumed added
                    // nothing for them, and peek keeps an empty deque from being polled.
                    if (!isIntercept(activity.toString()) && deque.peek() != null) {
                        val debugView = deque.poll()
                        (debugView?.parent as ViewGroup).removeView(debugView)
                    }
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                    if (isIntercept(activity.toString())) {
                        return
                    }

                    // Each resume creates a new view, so an activity returned to gets a fresh
                    // overlay instead of the one removed on pause.
                    val decorView =
                            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    val debugView = DebugView(activity)
                    deque.offer(debugView)
                    decorView.addView(debugView, layoutParams)
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
        }
    }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
