/*
 * Holds WeChat login data: the platform fields that WeixinAuthenticator fills, plus the server
 * token. fastjson serializes it for the JSON that LoginSession stores. @Keep stops the public
 * fields from being renamed or removed by code shrinking, so the stored JSON field names stay
 * stable.
 */
package com.obraren.business.account;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringDecryptor;

/**
 * 微信登录信息
 */
@Keep
public class WeixinLoginBean {

    /**
     * 微信平台返回的字段
     */
    public String openid;
    /**
     * uid and the fields after it are filled from the same platform-info map as openid, and any of
     * them may be null.
     */
    public String uid;
    public String accessToken;
    public String refreshToken;
    public String expiration;
    public String name;
    public String gender;
    public String iconUrl;
    public String city;
    public String prvinice;
    public String country;

    /** 服务端token，JSON中字段名为 token */
    @JSONField(name = "token")
    public String serveAccessToken;

    @Override
    public String toString() {
        // Each field follows its own decrypted label and is closed by a single quote, and the
        // string ends with a brace; a null field prints as the text null.
        return StringDecryptor.decrypt("") + openid + '\''
                + StringDecryptor.decrypt("") + uid + '\''
                + StringDecryptor.decrypt("") + accessToken + '\''
                + StringDecryptor.decrypt("") + refreshToken + '\''
                + StringDecryptor.decrypt("") + expiration + '\''
                + StringDecryptor.decrypt("") + name + '\''
                + StringDecryptor.decrypt("") + gender + '\''
                + StringDecryptor.decrypt("") + iconUrl + '\''
                + StringDecryptor.decrypt("") + city + '\''
                + StringDecryptor.decrypt("") + prvinice + '\''
                + StringDecryptor.decrypt("") + country + '\''
                + StringDecryptor.decrypt("") + serveAccessToken + '\''
                + '}';
    }


}
