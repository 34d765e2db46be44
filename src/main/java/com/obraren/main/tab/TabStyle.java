package com.obraren.main.tab;

/** How a server tab is made: a web page (or a routed page named by its URL), or a built-in page. */
public enum TabStyle {
    WEB("web"), DEFAULT("default");

    public final String type;

    TabStyle(String type) {
        this.type = type;
    }
}
