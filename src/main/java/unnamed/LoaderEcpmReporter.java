/*
 * A counter listener for channel 6. For loaders whose position type is 5, it asks the revenue
 * tracker for an eCPM from the loader's position type, source type, position id and current eCPM,
 * then logs the result and forwards it as a string. A null loader or any other position type gets
 * no callback; activate without a loader does nothing.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class LoaderEcpmReporter implements AdCounterListener {

    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    public int getChannel() {
        return 6;
    }

    @Override
    public void activateWithLoader(AdLoader adLoader, EcpmCallback listener) {
        if (adLoader == null) {
            return;
        }
        if (adLoader.getPositionType() != 5) {
            return;
        }
        final String adId = adLoader.getPositionId();
        // The tracker calls back with a BigDecimal, possibly later; the position id is captured so
        // it can be logged then.
        AdRevenueTracker2.getInstance().getEcpm(adLoader.getPositionType(), adLoader.getSource().getSourceType(), adId, adLoader.getEcpm(), bigDecimal -> {
            LogUtils.logd(TAG, StringDecryptor.decrypt("") + adId);
            LogUtils.logd(TAG, StringDecryptor.decrypt("") + bigDecimal.toString());
            listener.onEcpm(bigDecimal.toString());
        });
    }

    @Override
    public void activate(EcpmCallback listener) {
    }
}
