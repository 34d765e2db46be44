package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/** A cache of loaded ad loaders kept by key: what every loader store answers. */
public interface BaseAdLoaderCache {
    AdLoader getLoaderByPosition(String positionId, String sessionId);

    /** moves the loaders of {@code positionId} that bid at least the share price to the shared pool */
    void filterByEcpm(String positionId, AdLoaderRegistry registry);

    Set<CachedAdLoader> getLoaders(String key);

    void putLoader2(String key, AdLoader loader);
}
