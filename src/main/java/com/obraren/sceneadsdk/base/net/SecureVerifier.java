/*
 * Adds two verification fields to a request header: the AES-encrypted access key, and an uppercase
 * hex HMAC keyed by the secret key over a string built from header fields. Both keys come from
 * IModuleSceneAdService, and the encrypted access key is cached. If either value turns out empty,
 * the header is left unchanged.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {
    private static final String KEY_AK = StringDecryptor.decrypt("");
    private static final String KEY_SK = StringDecryptor.decrypt("");

    private static final String MAC_NAME = StringDecryptor.decrypt("");//加密算法的名称
    private static final String ENCODING = StringDecryptor.decrypt("");//编码方式


    /**
     * Both the key and the text are encoded with ENCODING. Each digest byte becomes two hex
     * digits, so the output is twice the digest length.
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data=encryptKey.getBytes(ENCODING);
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        //完成 Mac 操作
        byte[] digest = mac.doFinal(text);
        StringBuilder sBuilder = new StringBuilder();
        for (byte b : digest) {
            // OR-ing in 0x100 forces three hex digits so leading zeros survive: byte 0x0A gives
            // "10a" and then "0a", while byte -1 gives 0xFF, then "1ff", then "ff".
            String shaHex = Integer.toHexString(b & 0xFF | 0x100);
            sBuilder.append(shaHex.substring(1,3));
        }
        // Uppercasing turns, for example, "0a" into "0A".
        return sBuilder.toString().toUpperCase();
    }




    /**
     *
     * @param spHead 请求头，验证字段将写入其中
     */
    public static void SecureVerifyAdHead(JSONObject spHead){

        String base64Ak = getAesAk();
        String encryptData = getEncryptData(spHead);
        // Both fields are added together or not at all, so a missing key or a failed HMAC leaves
        // the header unchanged.
        if (TextUtils.isEmpty(base64Ak) || TextUtils.isEmpty(encryptData)) {
            return;
        }

        try {
            spHead.put(KEY_AK, base64Ak);
            spHead.put(KEY_SK, encryptData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getEncryptData(JSONObject spHead) {
        String encryptData = null;
        // Without a secret key this returns null, which makes SecureVerifyAdHead skip.
        String sk = getSk();
        if(TextUtils.isEmpty(sk)){
            return null;
        }
        String signCont = getSignData(spHead);

        try {
            // Any failure, such as an unknown algorithm or encoding, is printed and leaves the
            // result null.
            encryptData = HmacSHA1Encrypt(sk, signCont);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    private static String getSignData(JSONObject spHead) {
        // If the first field is empty but a second field exists, that field is AES-decrypted. If
        // decryption fails, pt keeps the still-encrypted value.
        String pt = spHead.optString(StringDecryptor.decrypt(""));
        if(TextUtils.isEmpty(pt) && spHead.has(StringDecryptor.decrypt(""))) {
            pt = spHead.optString(StringDecryptor.decrypt(""));
            try {
                pt = AESUtils.decrypt(pt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The signed text joins decrypted separators, one header field, pt, and a numeric field,
        // and optLong yields 0 when that field is missing.
        return StringDecryptor.decrypt("")+spHead.optString(StringDecryptor.decrypt(""))+StringDecryptor.decrypt("")+pt+StringDecryptor.decrypt("")+spHead.optLong(StringDecryptor.decrypt(""));
    }


    /**
     * Once set, this is reused by later calls. If the key is empty or encryption fails, it stays
     * null and is recomputed on the next call.
     */
    private static volatile String aesAk;

    private static String getAesAk()  {
        if(aesAk == null){
            synchronized(SecureVerifier.class){
                String ak = getAk();
                try {
                    aesAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return aesAk;
    }

    private static  String getAk() {
        // The service is looked up on every call, and no key is cached here.
        IModuleSceneAdService video= ModuleService.getService(IModuleSceneAdService.class);
        return video.getAk();
    }


    private static String getSk() {
        IModuleSceneAdService video= ModuleService.getService(IModuleSceneAdService.class);
        return video.getSk();
    }
}
