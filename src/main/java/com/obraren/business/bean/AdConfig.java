/*
 * Fastjson bean for an ad configuration made of a detail block and an extra block, each with its
 * own string fields; the detail also holds a second extra of its own. The toString methods build
 * text dumps by joining decrypted labels with field values.
 */
package com.obraren.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringDecryptor;

public class AdConfig {

    @JSONField
    public AdConfigDetail detail;

    @JSONField
    public AdExtra extra;

    public AdConfigDetail getDetail() {
        return detail;
    }


    public static class AdConfigDetail {

        @JSONField
        public String size;
        @JSONField
        public String code;
        @JSONField
        public String name;
        @JSONField
        public String desc;
        @JSONField
        public String label;
        /**
         * Separate from the top-level extra; neither toString prints this nested one.
         */
        @JSONField
        public AdExtra extra;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getSize() {
            return size;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            // String concatenation turns a null field into the text null, so unset fields still
            // appear in the output.
            return StringDecryptor.decrypt("") + size + "" +
                    StringDecryptor.decrypt("") + code + "" +
                    StringDecryptor.decrypt("") + name + "" +
                    StringDecryptor.decrypt("") + desc + "" +
                    StringDecryptor.decrypt("") + label + "";
        }
    }


    public static class AdExtra {

        @JSONField
        public String kind;
        @JSONField
        public String key;
        @JSONField
        public String note;
        @JSONField
        public String tag;
        @JSONField
        public String value;

        @Override
        public String toString() {
            // Prints all five fields in declaration order, with nulls shown as the text null.
            return StringDecryptor.decrypt("") + kind + "" +
                    StringDecryptor.decrypt("") + key + "" +
                    StringDecryptor.decrypt("") + note + "" +
                    StringDecryptor.decrypt("") + tag + "" +
                    StringDecryptor.decrypt("") + value + "";
        }
    }

    @Override
    public String toString() {
        // Sections are added only for non-null parts: with extra null and detail set, the result
        // is the opening label, the detail label and dump, then the closing label.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecryptor.decrypt(""));
        if (this.extra != null) {
            stringBuilder.append(StringDecryptor.decrypt(""));
            stringBuilder.append(this.extra.toString());
            stringBuilder.append(StringDecryptor.decrypt(""));
        }
        if (this.detail != null) {
            stringBuilder.append(StringDecryptor.decrypt(""));
            stringBuilder.append(this.detail.toString());
        }
        stringBuilder.append(StringDecryptor.decrypt(""));
        return stringBuilder.toString();
    }
}
