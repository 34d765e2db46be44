package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/** A pool of loaded ad loaders shared by key. */
public interface AdLoaderRegistry {
    void cacheAdLoader(String key, AdLoader loader);

    AdLoader getAdLoaderWithTag(String sessionId, String key);

    Set<CachedAdLoader> getAdEntries(String key);
}
