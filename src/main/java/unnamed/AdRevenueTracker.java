/*
 * Reports the ecpm of a given ad loader as a string, read from the loader at call time.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** 上报刚展示广告的ecpm（渠道2） */
public class AdRevenueTracker implements AdCounterListener {
    @Override
    public int getChannel() {
        return 2;
    }

    /**
     * Does nothing when no loader is given: the callback is never invoked.
     */
    @Override
    public void activate(EcpmCallback callback) {
    }

    @Override
    public void activateWithLoader(AdLoader loader, EcpmCallback callback) {
        // With a null loader the callback is never called, so callers must not wait on it.
        if (loader != null) {
            callback.onEcpm(String.valueOf(loader.getEcpm()));
        }
    }
}
