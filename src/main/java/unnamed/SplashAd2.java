/*
 * Splash variant of the native ad loader. When the worker params supply a banner container,
 * rendering goes through a SplashStyle bound to that container; otherwise the parent's wrapping is
 * used. Only the newest SplashStyle is kept, any earlier one is destroyed when replaced, and
 * destroy releases it after the parent has cleaned up.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.SplashStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class SplashAd2 extends TouTiaoNativeAdLoader {
    private SplashStyle splashStyle;

    public SplashAd2(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String AD_LOG_TAG) {
        super(context, sourceConfig, positionConfigItem, adListener, params, AD_LOG_TAG);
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
        // With null params or no container, the parent's wrapping is returned and any existing
        // splashStyle is kept.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            return super.wrapperRender(render);
        }
        SplashStyle splashStyle = new SplashStyle(application, bannerContainer);
        // The previous style is destroyed before it is replaced, so at most one SplashStyle stays
        // alive per loader.
        if (this.splashStyle != null) {
            this.splashStyle.destroy();
        }
        this.splashStyle = splashStyle;
        return splashStyle;
    }

}
