/*
 * Factory contract that builds the AdLoader for one ad source and one position config item. It
 * receives the context, listener and worker params, plus the position id used for statistics.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** 创建一个广告源的加载器 */
public interface IAdComponentLoaderGenerator {
    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String statPositionId);
}
