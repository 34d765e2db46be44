package com.obraren.content.utils;

import android.app.Application;
import android.text.TextUtils;

import com.obraren.content.ContentLog;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Checks what a content module needs before it starts: the ad source of its platform (registered with the ad SDK,
 * started here if it is not yet; one older than the target version is logged) and its non-empty keys.
 * {@link #initEnable()} answers whether every check passed.
 */
public final class ContentSourceInspector {
    private final String platform;
    private int targetVersionCode;
    private String targetVersionName;
    private boolean enable = true;

    ContentSourceInspector(String platform) {
        this.platform = platform;
    }

    public ContentSourceInspector adTargetVersionCode(int versionCode) {
        targetVersionCode = versionCode;
        return this;
    }

    public ContentSourceInspector adTargetVersionName(String versionName) {
        targetVersionName = versionName;
        return this;
    }

    public void checkAndInitAd(Application application) {
        AdSource source = AdSourceManager.requireInstance().getAdSource(platform);
        if (source == null || source instanceof PlaceholderAdSource) {
            ContentLog.e(platform, "ad source not in the build");
            enable = false;
            return;
        }
        if (source.getVersionCode() < targetVersionCode) {
            ContentLog.e(platform, "ad source " + source.getVersionName() + " is older than " + targetVersionName);
        }
        if (!source.isReady()) {
            source.init(application, SceneAdSdk.getParams());
        }
    }

    public void checkEmpty(String value, String label) {
        if (TextUtils.isEmpty(value)) {
            ContentLog.e(platform, label + " is empty");
            enable = false;
        }
    }

    public boolean initEnable() {
        return enable;
    }
}
