/*
 * AdCachePool adapter that prepends a fixed prefix to every key, so with prefix "a_" the key "x"
 * is stored as "a_x". The no-argument constructor uses an empty prefix, and all three put methods
 * go to cacheAd.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/** 带前缀key的缓存 */
public final class PrefixedAdCache extends AdCachePool implements AdLoaderRegistry2 {
    private final String prefix;

    public PrefixedAdCache() {
        this("");
    }

    public PrefixedAdCache(String prefix) {
        super(prefix);
        this.prefix = prefix;
    }

    @Override
    public AdLoader getAdLoader(String key) {
        // Passes true to takeCachedAd, unlike findLoader, which goes through pollAd.
        return takeCachedAd(prefix + key, true);
    }

    @Override
    public void setAdLoader(String key, AdLoader adLoader) {
        cacheAd(prefix + key, adLoader);
    }

    @Override
    public AdLoader findLoader(String key) {
        return pollAd(prefix + key);
    }

    @Override
    public boolean hasLoader(String key) {
        return hasCachedAd(prefix + key);
    }

    @Override
    public void putLoader(String key, AdLoader adLoader) {
        cacheAd(prefix + key, adLoader);
    }

    @Override
    public void cacheAdLoader(String key, AdLoader loader) {
        cacheAd(prefix + key, loader);
    }

    @Override
    public AdLoader getAdLoaderWithTag(String sessionId, String key) {
        // Only the session id gets the prefix; the key is passed as given.
        return findAdBySession(prefix + sessionId, key);
    }

    @Override
    public Set<CachedAdLoader> getAdEntries(String key) {
        return getCachedAds(prefix + key);
    }
}
