/*
 * A base for native ad loaders that adds three things to AdLoader. It releases UmengNativeAdData
 * on destroy, turns an ErrorInfo into a show-failure stat, and wraps every renderer in
 * NativeAdRenderWrapper.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

public abstract class NativeAdLoaderBase extends AdLoader {

    public NativeAdLoaderBase(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                              AdWorkerParams adWorkerParams, String thirdPositionId) {
        super(context, adPosition, positionConfigItem, adListener, adWorkerParams, thirdPositionId);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first. After that, only data that is a UmengNativeAdData is
        // released; null and other NativeAd types are left alone.
        super.destroy();
        NativeAd nativeAdData = this.nativeAdData;
        if (!(nativeAdData instanceof UmengNativeAdData) || nativeAdData == null) {
            return;
        }

        ((UmengNativeAdData) nativeAdData).release();
    }

    public void reportError(ErrorInfo errorInfo) {
        // A null ErrorInfo is ignored; otherwise the code and the message are joined by a fixed
        // separator into the stat string.
        if (errorInfo != null) {
            super.showFailStat(errorInfo.getCode() + StringDecryptor.decrypt("HA==") + errorInfo.getMessage());
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Every renderer is wrapped here, so subclasses get NativeAdRenderWrapper without doing it
        // themselves.
        return new NativeAdRenderWrapper(render);
    }

}
