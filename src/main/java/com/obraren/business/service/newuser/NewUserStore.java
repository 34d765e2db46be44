/*
 * Reads the stored new-user flag, giving false when nothing is stored.
 */
package com.obraren.business.service.newuser;

import com.obraren.app.StringDecryptor;

import unnamed.MmkvStore;

public class NewUserStore {

    /**
     * 读取本地保存的新用户流程标记，默认 false
     */
    public static boolean isNewUser() {
        return MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
    }
}
