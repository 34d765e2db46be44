/*
 * Maps a position's configured ad type to the matching Meishu loader: 1 builds a reward video
 * loader, 2 an interstitial and 3 a banner. All three receive the same arguments unchanged.
 */
package com.obraren.sceneadsdk.meishucore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.BannerAdWorker;
import unnamed.InterstitialAdSource;
import unnamed.RewardVideoAdWorker;

/**
 * Creates the Meishu loaders for a position's ad type: reward video, interstitial or banner.
 */
@Keep
public class MeishuAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String statPositionId) {
        // A null config becomes -1, so it falls to the default branch instead of throwing on
        // getAdType.
        int adType = configItem == null ? -1 : configItem.getAdType();
        switch (adType) {
            case 1:
                return new RewardVideoAdWorker(context, source, configItem, adListener, adWorkerParams, statPositionId);
            case 2:
                return new InterstitialAdSource(context, source, configItem, adListener, adWorkerParams, statPositionId);
            case 3:
                return new BannerAdWorker(context, source, configItem, adListener, adWorkerParams, statPositionId);
            default:
                // Any other type, and a null config, yields null, so callers must handle a missing
                // loader.
                return null;
        }
    }
}
