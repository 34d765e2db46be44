package com.obraren.sceneadsdk.adcore.ad.source;

import com.obraren.app.StringDecryptor;

/** The SDK's own ad source, always registered: it needs no network SDK and is ready once initialised. */
public class AdSourceRegistry extends AdSource {
    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getVersionName() {
        return StringDecryptor.decrypt("");
    }
}
