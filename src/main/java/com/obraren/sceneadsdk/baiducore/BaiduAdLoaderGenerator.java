/*
 * Implements the loader generator by passing every argument unchanged to AdLoaderFactory.create
 * and returning the loader it builds. @Keep stops code shrinking from removing or renaming the
 * class, so the generator keeps its name in the packaged app.
 */
package com.obraren.sceneadsdk.baiducore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

/**
 * Creates the Baidu loaders.
 */
@Keep
public class BaiduAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String statPositionId) {
        return AdLoaderFactory.create(context, source, configItem, adListener, adWorkerParams, statPositionId);
    }
}
