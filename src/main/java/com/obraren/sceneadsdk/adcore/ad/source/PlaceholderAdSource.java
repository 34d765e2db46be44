package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** Stands for a configured source whose network is not in the app: it keeps the configured name. */
public class PlaceholderAdSource extends AdSource {
    private final String sourceType;

    public PlaceholderAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override public void init(Context context, SceneAdParams params) { }
    @Override public String getSourceType() { return sourceType; }
    @Override public int getVersionCode() { return 0; }
    @Override public String getVersionName() { return ""; }
}
