package com.obraren.sceneadsdk.adcore.ad.loader;

/** A waterfall group of one priority: its loaders load together and the first of the chain that loads wins. */
public class PlainAdLoaderGroup extends ChainedAdLoader {
    public PlainAdLoaderGroup(AdGroupConfig config) {
        super(config);
    }
}
