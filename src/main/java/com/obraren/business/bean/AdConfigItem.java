/*
 * Fastjson bean for one configured ad item with six string fields and getters for three of them.
 */
package com.obraren.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringDecryptor;

public class AdConfigItem {
    @JSONField
    public String title;
    @JSONField
    public String url;
    @JSONField
    public String type;
    @JSONField
    public String name;
    @JSONField
    public String content;
    /**
     * Not read by any getter or by toString here.
     */
    @JSONField
    public String extra;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints five fields in an order different from their declaration; extra is left out.
        return StringDecryptor.decrypt("") + type + "" +
                StringDecryptor.decrypt("") + name + "" +
                StringDecryptor.decrypt("") + content + "" +
                StringDecryptor.decrypt("") + title + "" +
                StringDecryptor.decrypt("") + url + "";
    }

}
