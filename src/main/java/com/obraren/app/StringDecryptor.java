/*
 * Decrypts strings at runtime with one CipherEngine created when the class loads, always passing
 * the same fixed key.
 */
package com.obraren.app;

import unnamed.CipherEngine;

/**
 * 字符串解密器
 */
public final class StringDecryptor {

    private static final CipherEngine decoder = new CipherEngine();

    public static String decrypt(String encrypted) {
        return decoder.decryptWithKey(encrypted, "1128329030");
    }
}
