/*
 * Lombok generates getters, a constructor for the three final fields, and a setter only for
 * lastUpdateTime.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import lombok.Data;

/**
 * 一个自有广告下载：地址、应用名、包名与上次刷新通知的时间
 */
@Data
public class ZhikeDownloadBean {
    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    private long lastUpdateTime;
}
