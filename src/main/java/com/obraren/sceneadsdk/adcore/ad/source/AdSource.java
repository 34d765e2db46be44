package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * One ad network: it is initialised once with the SDK params and names its source type. A network with no SDK start of
 * its own is ready once initialised.
 */
public abstract class AdSource {
    protected boolean initSucceed;

    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }

    public abstract String getSourceType();

    public int getVersionCode() {
        return 1;
    }

    public String getVersionName() {
        return "1";
    }

    protected void initSucceed() {
        initSucceed = true;
    }

    public boolean isReady() {
        return initSucceed;
    }
}
