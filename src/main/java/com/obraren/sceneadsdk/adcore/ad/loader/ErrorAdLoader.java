/*
 * Loader that never loads an ad: after init it records a load failure tagged with its ad type,
 * source type and platform, then hands over to the next loader through loadNext. Showing does
 * nothing, and it reports itself as an ERROR source type.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.DisabledAdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Error AD loader: its load always fails and moves on to the next loader
 */
public class ErrorAdLoader extends AdLoader {

    protected String sourceType;
    protected String adPlatform;
    protected AdSource source;

    protected ErrorAdLoader(Context context, AdSource factory,
                            PositionConfigBean.PositionConfigItem config, IAdListener listener,
                            AdWorkerParams params, String externalAdPosId) {
        super(context, factory, config, listener, params, externalAdPosId);
        // With no factory the source type is empty; config must be non-null because getAdPlatform
        // is called on it.
        this.sourceType = (factory != null ? factory.getSourceType() : "");
        adPlatform = config.getAdPlatform();
        // Falls back to a DisabledAdSource, so getSource never returns null.
        this.source = (factory == null ? new DisabledAdSource() : factory);
    }

    @Override
    protected void doShow(Activity activity) {
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(null, StringDecryptor.decrypt("") + adType);
        loadFailStat(StringDecryptor.decrypt("") + adType + StringDecryptor.decrypt("") + sourceType + StringDecryptor.decrypt("") + adPlatform + StringDecryptor.decrypt(""));
        // Moving on at once lets the chain continue without waiting on this loader.
        loadNext();
    }

    @Override
    public AdSource getSource() {
        return this.source;
    }
}
