package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** One ad network: it is initialised once with the SDK params and names its source type. */
public abstract class AdSource {
    protected boolean initSucceed;

    public abstract void init(Context context, SceneAdParams params);

    public abstract String getSourceType();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    protected void initSucceed() {
        initSucceed = true;
    }

    public boolean isReady() {
        return initSucceed;
    }
}
