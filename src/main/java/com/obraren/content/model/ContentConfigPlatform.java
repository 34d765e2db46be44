package com.obraren.content.model;

/**
 * The content providers a {@link ContentConfig} can name.
 */
public enum ContentConfigPlatform {
    KS_VIDEO("ks_video"),
    KS_SHOP("ks_shop"),
    BAIDU_INFO("baidu_info");

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
