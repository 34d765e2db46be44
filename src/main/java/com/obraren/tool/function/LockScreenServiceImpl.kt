/*
 * Bridges the lock-screen service contract, registered under an ARouter path, to LockScreenSdk:
 * the full init forwards all its settings and then mirrors LogUtils2's enabled state into the
 * SDK's debug mode, setLAEnabled passes its flag straight through, and the Context-only init does
 * nothing.
 */
package com.obraren.tool.function

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.tool.utils.LogUtils2

import unnamed.LockScreenSdk
import unnamed.LockScreenService

@Route(path = "/toollockscreen/provider/LAService")
class LockScreenServiceImpl : LockScreenService {
    override fun init(context: Context) {

    }

    override fun init(application: Application, dexKey: String, prdId: String, lsContentId: String, testMode: Boolean, netMode: Int) {
        LockScreenSdk.init(application, dexKey, prdId, lsContentId, testMode, netMode)
        LockScreenSdk.setDebugMode(LogUtils2.isEnabled())
    }

    override fun setLAEnabled(enabled: Boolean) {
        LockScreenSdk.setLAEnabled(enabled)
    }
}
