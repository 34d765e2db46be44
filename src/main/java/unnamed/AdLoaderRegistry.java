/*
 * Loaders are stored under a string key and read back either singly by session id plus key, or as
 * the set of cached entries for that key.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/** 共享的广告加载器缓存池 */
public interface AdLoaderRegistry {
    void cacheAdLoader(String key, AdLoader loader);

    AdLoader getAdLoaderWithTag(String sessionId, String key);

    Set<CachedAdLoader> getAdEntries(String key);
}
