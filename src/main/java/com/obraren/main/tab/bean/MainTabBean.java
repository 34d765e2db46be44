/*
 * Describes one bottom tab as parsed by fastjson, with each field bound to the JSON key of the
 * same name, and lets the bean pass between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order and with the same types.
 * toString builds debug text from all fields except id and center.
 */
package com.obraren.main.tab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringDecryptor;

public class MainTabBean implements Parcelable {
    @JSONField(name = "index")
    public int index;
    @JSONField(name = "id")
    public int id;

    /**
     * 选择状态下的图片地址
     */
    @JSONField(name = "iconSelected")
    public String iconSelected;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "type")
    public String type;
    /**
     * 未选择状态下的图片地址
     */
    @JSONField(name = "iconUnSelect")
    public String iconUnSelect;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "showRedPoint")
    public String showRedPoint;
    @JSONField(name = "aroundStyle")
    public int aroundStyle;
    @JSONField(name = "center")
    public String center;

    /**
     * 默认选中
     */
    @JSONField(name = "defaultShow")
    public boolean defaultShow;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + iconSelected + ""
                + StringDecryptor.decrypt("") + title + "" + StringDecryptor.decrypt("") + type + ""
                + StringDecryptor.decrypt("") + iconUnSelect + "" + StringDecryptor.decrypt("") + url + ""
                + StringDecryptor.decrypt("") + showRedPoint + "" + StringDecryptor.decrypt("") + aroundStyle + StringDecryptor.decrypt("")
                + defaultShow + "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: index, id, the strings, aroundStyle, center, and
        // defaultShow last. A Parcel holds no field names, so any mismatch with the reading
        // constructor shifts every later value.
        dest.writeInt(this.index);
        dest.writeInt(this.id);
        dest.writeString(this.iconSelected);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.iconUnSelect);
        dest.writeString(this.url);
        dest.writeString(this.showRedPoint);
        dest.writeInt(this.aroundStyle);
        dest.writeString(this.center);
        // The flag is written as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.defaultShow ? (byte) 1 : (byte) 0);
    }

    /**
     * Gives fastjson a no-argument constructor to create the bean before it sets the public
     * fields.
     */
    public MainTabBean() {
    }

    /**
     * Reads the fields in exactly writeToParcel's order. The constructor is protected, so outside
     * code gets instances through CREATOR.
     */
    protected MainTabBean(Parcel in) {
        this.index = in.readInt();
        this.id = in.readInt();
        this.iconSelected = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.iconUnSelect = in.readString();
        this.url = in.readString();
        this.showRedPoint = in.readString();
        this.aroundStyle = in.readInt();
        this.center = in.readString();
        this.defaultShow = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this static field by the exact name CREATOR to rebuild
     * single beans and arrays of them.
     */
    public static final Creator<MainTabBean> CREATOR = new Creator<MainTabBean>() {
        @Override
        public MainTabBean createFromParcel(Parcel parcel) {
            return new MainTabBean(parcel);
        }

        @Override
        public MainTabBean[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new MainTabBean[i];
        }
    };
}
