/*
 * Keeps a process-wide set of package names from ad downloads, which installs are checked against.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 记录下载过的安装包，安装后据此识别是广告带来的安装
 */
public class InstallMonitor {
    private static final InstallMonitor INSTANCE = new InstallMonitor();
    /**
     * A synchronized set, so adding and checking may happen on different threads; null names are
     * never stored.
     */
    private final Set<String> packages = Collections.synchronizedSet(new HashSet<>());

    public static InstallMonitor getInstance() {
        return INSTANCE;
    }

    public void addPackage(String packageName) {
        if (packageName != null) {
            packages.add(packageName);
        }
    }

    public boolean contains(String packageName) {
        return packages.contains(packageName);
    }
}
