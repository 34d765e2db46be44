/*
 * Implements the ad SDK's logout hook, whose run only writes a decrypted debug log message.
 */
package com.obraren.wifipro.scenead

import com.obraren.app.StringDecryptor
import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint
import com.obraren.tool.utils.LogUtils2

/**
 * description： 注销钩子
 */
class BeforeLogoutHint : IBeforeLogoutHint {
    override fun run() {
        LogUtils2.logDebug(StringDecryptor.decrypt(""))
    }
}
