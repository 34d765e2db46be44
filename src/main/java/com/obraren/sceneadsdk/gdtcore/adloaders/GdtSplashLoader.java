/*
 * Splash loader that keeps GdtLoader7's loading and fixes the ad type to SPLASH. When the worker
 * params supply a banner container, the native render is replaced by a SplashStyle in that
 * container. Only one SplashStyle is kept: it is released when replaced and on destroy.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.SplashStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 广点通开屏广告
 */
public class GdtSplashLoader extends GdtLoader7 {

    private SplashStyle splashStyle;

    public GdtSplashLoader(Context context, AdSource platformSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, platformSource, positionItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Without params or a container, the render is wrapped by the parent instead.
        ViewGroup rootView = params == null ? null : params.getBannerContainer();
        if (rootView != null) {
            SplashStyle temp = new SplashStyle(application, rootView);
            // The new style is built before the previous one is released.
            if (splashStyle != null) {
                //释放上一个
                splashStyle.destroy();
            }
            splashStyle = temp;
            return splashStyle;
        }

        return super.wrapperRender(render);
    }
}
