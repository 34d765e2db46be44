/*
 * One ad download keyed by URL: the URL, app name, package name and ad plan are fixed at
 * construction, and lastUpdateTime is the only mutable field.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/** 下载信息，以url作为key */
public class MustangDownloadBean {
    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    /**
     * The ad plan that produced this download, kept with it.
     */
    private final AdPlanDto adPlanDto;
    /**
     * Not set by the constructor, so it reads 0 until setLastUpdateTime is called.
     */
    private long lastUpdateTime;

    public MustangDownloadBean(String downloadUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
        this.adPlanDto = adPlanDto;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public AdPlanDto getAdPlanDto() {
        return adPlanDto;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
