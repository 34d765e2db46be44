package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** A channel that works out an ecpm figure for device activation, on start and after each shown ad. */
public interface AdCounterListener {
    /** the activation channel this figure is reported under */
    int getChannel();

    void activate(EcpmCallback callback);

    void activateWithLoader(AdLoader loader, EcpmCallback callback);

    interface EcpmCallback {
        void onEcpm(String ecpm);
    }
}
