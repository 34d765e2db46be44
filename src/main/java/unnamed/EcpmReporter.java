/*
 * Reports eCPM for loaded ads on channel 7: for qualifying loaders it asks AdRevenueTracker2 for a
 * value, logs the position id and that value, and passes its string form to the caller's callback.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class EcpmReporter implements AdCounterListener {

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Does nothing; eCPM is reported only through activateWithLoader.
     */
    @Override
    public void activate(AdCounterListener.EcpmCallback ecpmCallback) {

    }

    /**
     * 上报ECPM
     */
    @Override
    public void activateWithLoader(AdLoader adLoader, final AdCounterListener.EcpmCallback callback) {
        if (adLoader == null) {
            return;
        }
        //广告类型
        int positionType = adLoader.getPositionType();
        // Only position types 6 and 4 are reported; for any other type, such as 5, the callback is
        // never invoked.
        if (positionType == 6 || positionType == 4) {
            AdRevenueTracker2.getInstance().getEcpm(adLoader.getPositionType(),
                    adLoader.getSource().getSourceType(),
                    adLoader.getPositionId(),
                    adLoader.getEcpm(),
                    ecpm -> {
                        String positionId = adLoader.getPositionId();
                        LogUtils.logd(TAG, StringDecryptor.decrypt("") + positionId);
                        LogUtils.logd(TAG, StringDecryptor.decrypt("") + ecpm.toString());

                        callback.onEcpm(ecpm.toString());
                    });
        }
    }

    @Override
    public int getChannel() {
        return 7;
    }
}
