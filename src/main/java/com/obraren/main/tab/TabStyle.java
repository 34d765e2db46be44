/*
 * Each constant stores its server type string in the final type field.
 */
package com.obraren.main.tab;

/** 服务端tab的类型：网页或内置页面 */
public enum TabStyle {
    WEB("web"), DEFAULT("default");

    public final String type;

    TabStyle(String type) {
        this.type = type;
    }
}
