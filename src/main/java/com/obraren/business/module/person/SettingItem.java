/*
 * Holds one settings row for CommonCenterAdapter: a title, a display style, an optional drawable
 * icon and an optional extra string. Switch rows use extra as their storage key. Several
 * constructors cover the combinations, and there are no setters, so an item never changes after
 * construction.
 */
package com.obraren.business.module.person;

import androidx.annotation.DrawableRes;

/**
 * 设置项的 数据类
 */
public class SettingItem {
    private String title;
    /**
     * Null unless a constructor supplies it; SWITCH rows read and write their stored state under
     * this key.
     */
    private String extra;

    private final ItemStyle style;

    /**
     * Stays 0 when not supplied, which makes the adapter hide the icon.
     */
    @DrawableRes
    private int iconRes;


    public SettingItem(String title, ItemStyle style) {
        this.title = title;
        this.style = style;

    }

    public SettingItem(String title, ItemStyle style, String extra) {
        this.title = title;
        this.style = style;
        this.extra = extra;
    }


    public SettingItem(String title, @DrawableRes int iconRes,ItemStyle style) {
        this.title = title;
        this.iconRes = iconRes;
        this.style = style;

    }

    public SettingItem(String title, @DrawableRes int iconRes,ItemStyle style, String extra) {
        this.title = title;
        this.iconRes = iconRes;
        this.style = style;
        this.extra = extra;
    }

    /**
     * Leaves title null, which suits PLACEHOLDER rows because the adapter returns before reading
     * their title.
     */
    public SettingItem(ItemStyle style) {
        this.style = style;
    }

    public ItemStyle getStyle() {
        return style;
    }


    public String getTitle() {
        return title;
    }

    public int getIconRes(){
        return iconRes;
    }

    public String getExtra() {
        return extra;
    }
}
