/*
 * Digests a string's bytes with a MessageDigest algorithm chosen by name, then writes each digest
 * byte as two characters from a sixteen-entry digit table, high nibble first.
 */
package com.obraren.tool.utils;

import com.obraren.app.StringDecryptor;


import java.security.MessageDigest;

/**
 * 摘要工具类
 */
public class HashUtils {

    /**
     * Indexed by a nibble value from 0 to 15, so byteToHex needs exactly sixteen entries in
     * ascending digit order.
     */
    private static final String[] hexDigits = {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

    /**
     * 将字节数组转换成16进制字符串
     */
    public static String bytesToHex(byte[] b) {
        // An empty array gives an empty string; a null array throws NullPointerException.
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            hexString.append(byteToHex(b[i]));
        }
        return hexString.toString();

    }

    /**
     * 生成摘要字串，出错时返回 null
     */
    public static String hash(String str) {
        String source = null;
        try {
            source = new String(str);
            final MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] digestResult = md.digest(source.getBytes());
            source = bytesToHex(digestResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * 将byte转换为16进制
     */
    private static String byteToHex(byte b) {
        // Maps the signed byte to 0..255, e.g. -1 becomes 255 and gives indexes 15 and 15, while
        // 60 gives 3 and 12.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }


}
