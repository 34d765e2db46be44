/*
 * Asks for one runtime permission and, once it is granted, builds and opens the debug panel; if it
 * is refused, a toast is shown instead. PermissionGrantCallback receives the result. On success it
 * first tries to create an optional host-supplied DebugModel by reflection, using a class name and
 * a method name read from configuration. It then adds the built-in models to a manager from
 * DebugToolHelper, adds the host model last if it exists, and opens the page.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.obraren.app.StringDecryptor
import com.obraren.debugtools.DebugToolHelper
import com.obraren.debugtools.model.DebugModel
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.sceneadsdk.debug.DebugChecker
import unnamed.DebugConfigReader

/**
 * Requests the permission needed by the debug-tools panel and opens the panel
 * once it has been granted.
 */
object DebugToolsLauncher {

    /**
     * Runtime-permission rationale behaviour: always asks the system to
     * continue with the request.
     */
    private fun proceedWithRationale(
        activity: UtilsTransActivity,
        request: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        // Passing true goes straight on to the system request, so no custom rationale dialog is
        // shown first.
        request.again(true)
    }

    /**
     * Requests the debug permission in full-screen theme; the result is handled
     * by [PermissionGrantCallback].
     */
    fun requestDebugPermissions(
        activity: Activity,
    ) {
        // The chain only sets up the request; nothing is asked until request() at the end, and the
        // theme lambda makes the hosting transparent activity full screen.
        PermissionUtils
            .permission(StringDecryptor.decrypt(""))
            .rationale { transActivity, request -> proceedWithRationale(transActivity, request) }
            .callback(PermissionGrantCallback(activity))
            .theme { ScreenUtils.setFullScreen(it) }
            .request()
    }

    /**
     * 权限请求结果回调：授权后打开调试面板，被拒绝时给出提示。
     */
    class PermissionGrantCallback(
        private val activity: Activity,
    ) : PermissionUtils.FullCallback {

        override fun onDenied(
            permissionsDeniedForever: List<String>,
            permissionsDenied: List<String>
        ) {
            // Both denied lists are ignored, so a temporary refusal and a permanent one show the
            // same toast.
            ToastUtils.showSingleToast(activity, StringDecryptor.decrypt(""))
        }

        override fun onGranted(permissionsGranted: List<String>) {
            openDebugPanel(activity)
        }

        private fun showDebugChecker(activity: Activity) {
            DebugChecker(activity).show()
        }

        /** 收集调试功能并打开调试面板。 */
        private fun openDebugPanel(activity: Activity) {
            // A null class name means no host entry is configured, and the reflection step below
            // is skipped.
            val debugModelClass = DebugConfigReader.readString(
                activity,
                StringDecryptor.decrypt("")
            )
            // A missing method name becomes an empty string, so lookup fails with an exception
            // that is caught below rather than skipped.
            val debugModelMethod = DebugConfigReader.readString(
                activity,
                StringDecryptor.decrypt("")
            ) ?: ""

            // 通过反射调用宿主定义的 DebugModel 构造方法
            val defineDebugModel: DebugModel? = if (debugModelClass == null) {
                null
            } else {
                try {
                    val clazz = Class.forName(debugModelClass)
                    // The class needs a no-argument constructor and a method that takes one
                    // Activity; a null result is turned into an exception, and a non-DebugModel
                    // result fails the cast, so both end in the catch.
                    val debugModel = (clazz.getDeclaredMethod(debugModelMethod, Activity::class.java)
                        .invoke(clazz.newInstance(), activity)
                        ?: throw NullPointerException(StringDecryptor.decrypt(""))) as DebugModel
                    debugModel
                } catch (e: Exception) {
                    // Any failure is only logged, and the panel still opens without the host
                    // model.
                    LogUtils.d(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + debugModelClass + StringDecryptor.decrypt("") + debugModelMethod + StringDecryptor.decrypt("") + e.message
                    )
                    null
                }
            }

            val manager = DebugToolHelper.getFreshManager(activity.applicationContext)

            // 通用调试能力添加
            manager.addModel(ChangeServer.createDebugModel(activity))
            manager.addModel(InformationDisplay.createDebugModel(activity))
            manager.addModel(InformationEdit.createDebugModel(activity))
            manager.addModel(CreateJumpPage.createModel(activity))
            manager.addModel(CreateJumpAd.createModel(activity))
            manager.addModel(DebugCreateRoute().getDebugModel(activity))

            manager.addModel(CreateAdCheckPage.createModel(activity))
            manager.addModel(
                DebugModel.newDebugModel(
                    activity,
                    StringDecryptor.decrypt(""),
                    {
                        // Each click creates a new DebugChecker for the same activity.
                        showDebugChecker(activity)
                    }
                )
            )

            // 宿主自定义调试功能
            if (defineDebugModel != null) {
                // The host model goes after every built-in model.
                manager.addModel(defineDebugModel)
            }

            // Called only after every model, including the optional host one, has been added.
            manager.openDebugPage()
        }
    }
}
