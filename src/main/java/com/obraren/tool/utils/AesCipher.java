/*
 * Encrypts a string with a symmetric cipher set up from a caller key and IV, and returns the
 * ciphertext as Base64 or hex text. getInstance creates one shared instance on first use. The
 * instance holds no cipher state, so each call builds and initialises its own Cipher. The
 * transformation and key algorithm names come from StringDecryptor.decrypt calls, and the key and
 * IV bytes come from String.getBytes with the platform default charset.
 */
package com.obraren.tool.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static AesCipher instance = null;

    private AesCipher(){

    }

    public static AesCipher getInstance(){
        if (instance == null){
            instance = new AesCipher();
        }
        return instance;
    }

    public String encryptBase64(String message, String encoding, String key,String iv)
            throws Exception{
        Cipher cipher = Cipher.getInstance(com.obraren.app.StringDecryptor.decrypt(""));
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),com.obraren.app.StringDecryptor.decrypt(""));
        // Cipher.init rejects an IV whose length the chosen transformation does not accept, so the
        // IV string must give the byte count the cipher expects.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec,ivParameterSpec);
        // Only the message uses the caller's charset; the key and IV use the default charset.
        byte[] encrypted = cipher.doFinal(message.getBytes(encoding));

        // NO_WRAP keeps the Base64 text on one line; the result is turned back into a String with
        // the same charset and trimmed.
        return new String(Base64.encode(encrypted , Base64.NO_WRAP ), encoding).trim();
    }

    public String encryptWithDefaultKey(String message, String encoding)
            throws Exception{
        // Delegates to encryptBase64 with a key and IV that come from StringDecryptor.decrypt
        // calls rather than from the caller.
        return encryptBase64(message, encoding, com.obraren.app.StringDecryptor.decrypt(""),
                com.obraren.app.StringDecryptor.decrypt(""));
    }


    public String encryptHex(String message, String encoding, String key,String iv)
            throws Exception{
        Cipher cipher = Cipher.getInstance(com.obraren.app.StringDecryptor.decrypt(""));
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),com.obraren.app.StringDecryptor.decrypt(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec,ivParameterSpec);
        byte[] encrypted = cipher.doFinal(message.getBytes(encoding));
        // The cipher setup matches encryptBase64; only the output form differs, with
        // HashUtils.bytesToHex in place of Base64.
        return HashUtils.bytesToHex(encrypted);
    }
}
