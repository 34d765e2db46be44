/*
 * Lists the ad SDKs whose versions are checked. Each is mapped to an AdVersion that supplies the
 * build-config name, minimum version code and target version name.
 */
package com.obraren.sceneadsdk.debug.check;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersion;

/** 需要检查的广告SDK */
enum CheckAdType {
    CSJ(AdVersion.CSJ),
    GDT(AdVersion.GDT),
    KuaiShou(AdVersion.KuaiShou),
    MOBVISTA(AdVersion.MOBVISTA),
    BAIDU(AdVersion.BAIDU);

    private final AdVersion version;

    CheckAdType(AdVersion version) {
        this.version = version;
    }

    /**
     * Returns the constant's name, for example KuaiShou.
     */
    String getName() {
        return name();
    }

    String getFileName() {
        return version.getBuildConfigName();
    }

    int getMinVersionCode() {
        return version.getTargetCode();
    }

    String getVersion() {
        return version.getTargetName();
    }
}
