package com.obraren.sceneadsdk.adcore.plugin.data;

/** One plugin file the backend lists for download. */
public class PluginListBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
