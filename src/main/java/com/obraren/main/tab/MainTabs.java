/*
 * Each constant stores its marker string in desc, set once by the constructor.
 */
package com.obraren.main.tab;

/** web tab 链接中的标记：工具tab、大转盘 */
public enum MainTabs {
    TOOL_TAB("tool"), WHEEL_PAN("wheel");

    public final String desc;

    MainTabs(String desc) {
        this.desc = desc;
    }
}
