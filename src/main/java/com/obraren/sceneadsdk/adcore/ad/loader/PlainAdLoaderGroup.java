/*
 * Adds nothing to ChainedAdLoader; it only passes the group config through.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

/** 瀑布流中的一组，同时加载，链上第一个成功的胜出 */
public class PlainAdLoaderGroup extends ChainedAdLoader {
    public PlainAdLoaderGroup(AdGroupConfig config) {
        super(config);
    }
}
