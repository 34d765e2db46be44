/*
 * Deprecated loader that never requests an ad. A load at once records a failure with code -100 and
 * passes the request to the next source, while show only makes the params' banner container
 * visible.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @deprecated 已废弃
 */
@Deprecated
public class BannerContainerLoader extends AdLoader {
    public BannerContainerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdRequestId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdRequestId);

        new AtomicBoolean(false);
    }

    /**
     * Tells the base loader that results from this loader are not cached.
     */
    @Override
    public boolean isSupportCache() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    protected void doShow(Activity activity) {
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadAfterInit() {
        loadFailStat(-100, StringDecryptor.decrypt(""));
        // loadNext has to follow the failure record so that the request goes on with the next
        // configured source.
        loadNext();
    }
}
