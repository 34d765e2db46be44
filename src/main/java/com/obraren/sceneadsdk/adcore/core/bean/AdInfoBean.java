/*
 * Holds one ad record (source, page origin, price, title and timestamp) with Lombok accessors, and
 * equality and hash code over all five fields. Its toString joins the field values between fixed
 * decrypted separator strings.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

import com.obraren.app.StringDecryptor;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class AdInfoBean {

    @Getter
    @Setter
    private String source;

    @Getter
    @Setter
    private String pageFrom;

    @Getter
    @Setter
    private double price;

    @Getter
    @Setter
    private String title;

    @Getter
    @Setter
    private long timestamp;

    @Override
    public String toString() {
        // Values are joined in field order, and a null source, pageFrom or title prints as "null".
        return StringDecryptor.decrypt("") +
                getSource() +
                StringDecryptor.decrypt("") +
                getPageFrom() +
                StringDecryptor.decrypt("") +
                getPrice() +
                StringDecryptor.decrypt("") +
                getTitle() +
                StringDecryptor.decrypt("") +
                getTimestamp() +
                StringDecryptor.decrypt("");
    }
}
