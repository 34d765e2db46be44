package com.obraren.main.tab;

/** Marks in a web tab's URL for the tabs that open a routed page (tool tab) or the lucky wheel as a plain web page. */
public enum MainTabs {
    TOOL_TAB("tool"), WHEEL_PAN("wheel");

    public final String desc;

    MainTabs(String desc) {
        this.desc = desc;
    }
}
