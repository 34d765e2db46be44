package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The SDK's own ad source, always registered: it needs no network SDK and is ready once initialised. */
public class AdSourceRegistry extends AdSource {
    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return StringDecryptor.decrypt("");
    }
}
