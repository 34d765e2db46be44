/*
 * Signs request headers and bodies with salted SHA-256, and encrypts or decrypts request and
 * response bodies through AESUtils with this class's own keys. Header signatures flatten the JSON
 * object into key=value& pairs sorted by key, append one of two salts and hash the text into
 * lowercase hex. The body helpers catch failures and return the input unchanged, so the return
 * value alone does not show whether it was transformed. encryptAesWeb instead lets the exception
 * reach its caller.
 */
package com.obraren.sceneadsdk.encode;

import com.obraren.app.StringDecryptor;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 请求签名与请求体/响应体的 AES 加解密
 */
public class EncodeUtils {

    // 请求体与网页端使用的密钥、向量
    private static final String BODY_KEY = StringDecryptor.decrypt("");
    private static final String BODY_IV = StringDecryptor.decrypt("");
    private static final String WEB_KEY = StringDecryptor.decrypt("");
    private static final String WEB_IV = StringDecryptor.decrypt("");
    private static final String SIGN_SALT = StringDecryptor.decrypt("");
    private static final String OPEN_SIGN_SALT = StringDecryptor.decrypt("");

    /**
     * 加密请求体，失败时返回原文
     */
    public static String encryptAesBody(String body) {
        try {
            return AESUtils.encrypt(body, BODY_KEY, BODY_IV);
        } catch (Exception e) {
            e.printStackTrace();
            // The caller then goes on with the unencrypted body, and the printed stack trace is
            // the only record of the failure.
            return body;
        }
    }

    /**
     * 解密响应体，失败时返回原文
     */
    public static String decryptAesBody(String body) {
        try {
            return AESUtils.decrypt(body, BODY_KEY, BODY_IV);
        } catch (Exception e) {
            return body;
        }
    }

    public static String encryptAesWeb(String content) throws Exception {
        return AESUtils.encrypt(content, WEB_KEY, WEB_IV);
    }

    /**
     * phead 的签名：各字段按键排序拼接后取 SHA-256
     */
    public static String generateSign(JSONObject head) {
        return sha256(joinSorted(head) + SIGN_SALT);
    }

    /**
     * 开放接口（加密请求）的签名
     */
    public static String generateOpenSign(JSONObject head) {
        return sha256(joinSorted(head) + OPEN_SIGN_SALT);
    }

    public static String signRequestBody(String json) {
        return sha256(json + SIGN_SALT);
    }

    private static String joinSorted(JSONObject json) {
        List<String> keys = new ArrayList<>();
        // The keys are copied into a list and sorted so the signature does not depend on the order
        // in which the object's keys were inserted.
        for (Iterator<String> it = json.keys(); it.hasNext(); ) keys.add(it.next());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        // Each pair ends with '&', so {b:2, a:1} becomes "a=1&b=2&" before the salt is appended.
        // Values go through String.valueOf, so a nested object contributes its JSON text.
        for (String key : keys) sb.append(key).append('=').append(json.opt(key)).append('&');
        return sb.toString();
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // %02x keeps leading zeros, so each byte gives two hex characters and the digest is
            // always 64 characters long.
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // SHA-256 and UTF-8 are standard on the platform, so this path is not expected to run;
            // it is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
