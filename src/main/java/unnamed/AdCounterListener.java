/*
 * Contract for ecpm report channels: a value is requested with or without an ad loader, and it
 * arrives through EcpmCallback as a string.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** 设备激活的ecpm统计渠道 */
public interface AdCounterListener {
    /** 上报的渠道 */
    int getChannel();

    void activate(EcpmCallback callback);

    void activateWithLoader(AdLoader loader, EcpmCallback callback);

    interface EcpmCallback {
        void onEcpm(String ecpm);
    }
}
