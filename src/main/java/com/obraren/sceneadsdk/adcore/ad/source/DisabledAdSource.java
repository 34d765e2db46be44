package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** Source of a loader that has no network behind it: it never becomes ready. */
public class DisabledAdSource extends AdSource {
    @Override public void init(Context context, SceneAdParams params) { }
    @Override public String getSourceType() { return ""; }
    @Override public int getVersionCode() { return 0; }
    @Override public String getVersionName() { return ""; }
}
