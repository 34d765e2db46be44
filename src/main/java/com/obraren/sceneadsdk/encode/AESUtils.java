/*
 * Encrypts and decrypts protocol strings with AES in CBC mode with PKCS5 padding, moving between
 * UTF-8 text and single-line Base64. The public pair uses this class's key and IV, while the
 * package-private pair takes them as arguments so other code in the package can pass its own.
 * Every call builds a fresh Cipher, so no cipher state is shared between calls.
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import com.obraren.app.StringDecryptor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 协议字段的 AES 加解密（AES/CBC/PKCS5Padding，Base64 文本）
 */
public class AESUtils {

    // 密钥与向量，按 AES-128 取 16 字节（不足补 0）
    private static final String KEY = StringDecryptor.decrypt("");
    private static final String IV = StringDecryptor.decrypt("");

    public static String encrypt(String content) throws Exception {
        return encrypt(content, KEY, IV);
    }

    public static String decrypt(String content) throws Exception {
        return decrypt(content, KEY, IV);
    }

    static String encrypt(String content, String key, String iv) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static String decrypt(String content, String key, String iv) throws Exception {
        // Base64.DEFAULT also accepts input with line breaks, while encrypt emits NO_WRAP text.
        byte[] data = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(iv)));
        return cipher;
    }

    private static byte[] bytes16(String s) {
        // Arrays.copyOf also cuts anything past 16 bytes, so a 20-byte string keeps only its first
        // 16, and a multibyte UTF-8 character can be split at the cut.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }
}
