/*
 * Declares a store of ad loaders keyed by scene ad id, extending BaseAdLoaderCache, with lookup,
 * insertion and removal, plus a separate call that caches a loader under a final key.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoaderCache2 extends BaseAdLoaderCache {


    boolean hasLoader(String sceneAdId);

    AdLoader getLoader(String sceneAdId);

    void putLoader(String sceneAdId, AdLoader adLoader);

    void cacheLoader(String finalCacheKey, AdLoader adLoader);

    AdLoader removeLoader(String sceneAdId);

}
