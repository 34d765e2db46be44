/*
 * Value object, filled through its Builder, holding the ad position that PreLoaderImpl uses as its
 * map key, the AdWorkerParams and the listener.
 */
package unnamed;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** 预加载的广告位、展示参数和监听 */
public class PreLoadConfig {
    private String adPosition;
    private AdWorkerParams adWorkerParams;
    private IAdListener adListener;

    public String getAdPosition() {
        return adPosition;
    }

    public AdWorkerParams getAdWorkerParams() {
        return adWorkerParams;
    }

    public IAdListener getAdListener() {
        return adListener;
    }

    public static class Builder {
        private final PreLoadConfig config = new PreLoadConfig();

        public Builder setAdPosition(String adPosition) {
            config.adPosition = adPosition;
            return this;
        }

        public Builder setAdWorkerParams(AdWorkerParams params) {
            config.adWorkerParams = params;
            return this;
        }

        /** 广告容器 */
        public Builder setAdContainer(ViewGroup container) {
            // Replaces any params from setAdWorkerParams with fresh ones holding only this
            // container, so whichever of the two calls comes later wins.
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(container);
            config.adWorkerParams = params;
            return this;
        }

        public Builder setAdListener(IAdListener listener) {
            config.adListener = listener;
            return this;
        }

        /**
         * Returns the builder's own instance, so reusing the builder changes configs that were
         * already built.
         */
        public PreLoadConfig build() {
            return config;
        }
    }
}
