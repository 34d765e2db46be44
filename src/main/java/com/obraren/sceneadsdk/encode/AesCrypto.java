/*
 * Encrypts and decrypts strings with a caller-chosen cipher, key and IV, carrying the ciphertext
 * as Base64 text. encrypt throws on failure, while decrypt reports the failure to the scene-ad
 * service when one is registered and returns null instead.
 */
package com.obraren.sceneadsdk.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对称加解密工具
 *
 */
public class AesCrypto {
    private static AesCrypto instance;

    private AesCrypto() {
    }

    public static AesCrypto getInstance() {
        if (instance == null) {
            instance = new AesCrypto();
        }
        return instance;
    }

    /**
     * 加密字符串
     *
     * @param content 需要被加密的字符串
     * @param key     密钥
     * @param iv      向量
     * @return 密文
     */
    public String encrypt(String content, String key, String iv, String algorithm, String
            transformation) throws Exception {
        // Null or empty input returns an empty string without touching the cipher.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // The algorithm argument is the Cipher transformation and transformation is the key
        // algorithm for SecretKeySpec; key and IV byte lengths must suit that cipher or init
        // throws.
        Cipher cipher = Cipher.getInstance(algorithm);
        // Key and IV bytes come from the platform default charset here.
        byte[] raw = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, transformation);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        //使用BASE64转码
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8.name()));
        // NO_WRAP keeps the Base64 output on one line.
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8.name()).trim();
    }


    /**
     * 解密字符串
     *
     * @param content 需要被解密的字符串
     * @param key     密钥
     * @param iv      向量
     * @return 明文
     */
    public String decrypt(String content, String key, String iv, String algorithm, String transformation) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // Unlike encrypt, the key bytes here use an explicitly named charset, while the IV
            // still uses the default one.
            byte[] raw = key.getBytes(StringDecryptor.decrypt(""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, transformation);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));
            //先用base64解码
            byte[] encrypted = Base64.decode(content, Base64.DEFAULT);

            byte[] original;
            original = cipher.doFinal(encrypted);

            return new String(original, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or a padding error, is reported with
            // its message and the input ciphertext, then turned into null; a JSON error only skips
            // the report.
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            if (service != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put(StringDecryptor.decrypt(""), e.getMessage());
                    data.put(StringDecryptor.decrypt(""), content);
                    service.trackError(data);

                } catch (JSONException ex) {
                }
            }
            return null;
        }

    }

}
