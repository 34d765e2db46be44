/*
 * Tracks the highest ECPM seen from ad loaders and reports it, as text, on channel 3 through
 * EcpmCallback.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** 上报最高ecpm（渠道3） */
public class EcpmUploader implements AdCounterListener {
    private double highest;

    @Override
    public int getChannel() {
        return 3;
    }

    @Override
    public void activate(EcpmCallback callback) {
        // highest starts at 0, so nothing is reported until a loader with a positive ECPM has been
        // seen.
        if (highest > 0) {
            callback.onEcpm(String.valueOf(highest));
        }
    }

    @Override
    public synchronized void activateWithLoader(AdLoader loader, EcpmCallback callback) {
        // Only strict increases are reported: loaders at 5.0 then 3.0 report "5.0" once. A null
        // loader is ignored.
        if (loader != null && loader.getEcpm() > highest) {
            highest = loader.getEcpm();
            callback.onEcpm(String.valueOf(highest));
        }
    }
}
