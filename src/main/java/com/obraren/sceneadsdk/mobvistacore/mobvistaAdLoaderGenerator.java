/*
 * Gives the ad core a loader for a Mintegral ad position by passing every argument unchanged to
 * AdLoaderFactory9.createLoader, which decides which loader is built. This class adds no logic of
 * its own, and @Keep keeps it through code shrinking.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdLoaderFactory9;

/**
 * Creates the Mintegral (Mobvista) loaders.
 */
@Keep
public class mobvistaAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String statPositionId) {
        return AdLoaderFactory9.createLoader(context, source, configItem, adListener, adWorkerParams, statPositionId);
    }
}
