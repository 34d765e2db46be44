/*
 * A loader that never produces an ad of its own. Every loadAfterInit call records a fail statistic
 * and hands over to loadNext, and doShow only calls renderNativeView. It extends AdLoader directly
 * and passes every constructor argument to it unchanged.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import com.obraren.app.StringDecryptor;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 占位的广告加载器
 *
 */
@Deprecated
public class PlaceholderNativeLoader extends AdLoader {


    public PlaceholderNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener listener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfigItem,
                listener, adWorkerParams,  appId);
    }

    @Override
    protected void doShow(Activity activity) {

        // No ad data is loaded here, so this only runs the base rendering.
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // Fails at once with a fixed decrypted message, so the position moves straight to the next
        // loader.
        loadFailStat(StringDecryptor.decrypt(""));
        loadNext();
    }

}
