/*
 * Adapts the AdCachePool cache to the AdLoaderCache2 interface by forwarding each interface method
 * to a pool method, and adds ecpm-based sharing between pools. filterByEcpm takes the set a
 * registry holds for a position and moves each entry whose ecpm reaches the configured share
 * threshold into the default pool, keyed by its position type. It then hands the remaining entries
 * back to this pool through restoreCachedAds.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

public final class AdLoaderManager2 extends AdCachePool implements AdLoaderCache2 {

    public AdLoaderManager2() {
        // Extends the inherited logTag with a fixed suffix so this pool's log lines carry their
        // own tag.
        logTag += StringDecryptor.decrypt("");
    }


    @Override
    public boolean hasLoader(String positionId) {
        return hasCachedAd(positionId);
    }

    @Override
    public AdLoader getLoader(String s) {
        return takeCachedAd(s, true);
    }

    @Override
    public AdLoader getLoaderByPosition(String positionId, String placementId) {
        return findAdBySession(positionId, placementId);
    }

    /**
     * 达到共享 ecpm 阈值的广告移到默认缓存池（按广告位类型存放），其余放回本缓存
     */
    @Override
    public void filterByEcpm(String positionId, AdLoaderRegistry adLoaderRegistry) {
        Set<CachedAdLoader> adLoaders = adLoaderRegistry.getAdEntries(positionId);

        // A null or empty set is only logged, and the method returns before restoreCachedAds, so
        // nothing is restored for this position.
        if (adLoaders == null || adLoaders.isEmpty()) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt(""));
            return;
        }

        // When sharing is off or no threshold is configured, no entry moves and the whole set is
        // restored unchanged below.
        if (AdConfigManager.isShareEnabled()) {
            Double ecpmThresholdDouble = AdConfigManager.getShareEcpm();

            if (ecpmThresholdDouble != null) {
                double ecpmThreshold = ecpmThresholdDouble;

                LogUtils.logd(logTag, StringDecryptor.decrypt("") + ecpmThreshold);

                // Entries are collected here and removed after the loop, because removing from
                // adLoaders inside the for-each would throw ConcurrentModificationException.
                Set<CachedAdLoader> adsToDelete = new HashSet<>();

                for (CachedAdLoader cachedAdLoader : adLoaders) {
                    AdLoader adLoader = cachedAdLoader.loader;

                    int positionType = adLoader.getPositionType();

                    // The threshold is inclusive: with a threshold of 10.0, a loader with ecpm
                    // 10.0 moves to the default pool and one with 9.99 stays.
                    if (adLoader.getEcpm() >= ecpmThreshold) {
                        LogUtils.logd(logTag, adLoader.getPositionId() + StringDecryptor.decrypt("") +
                                adLoader.getEcpm() + StringDecryptor.decrypt("") + ecpmThreshold);

                        // The default pool is keyed by the position type as a string, so type 3
                        // goes under key "3" rather than under positionId.
                        AdCachePool.getDefaultPool().cacheAdLoader(String.valueOf(positionType), cachedAdLoader.loader);
                        adsToDelete.add(cachedAdLoader);
                    }
                }

                if (!adsToDelete.isEmpty()) {
                    for (CachedAdLoader adLoader : adsToDelete) {
                        adLoaders.remove(adLoader);
                    }
                }

            } else {
                LogUtils.logd(logTag, StringDecryptor.decrypt(""));
            }
        } else {
            LogUtils.logd(logTag, StringDecryptor.decrypt(""));
        }

        // This runs whether or not any entry moved, so the set, minus the moved entries, always
        // goes back into this pool.
        restoreCachedAds(positionId, adLoaders);
    }

    @Override
    public Set<CachedAdLoader> getLoaders(String s) {
        return getCachedAds(s);
    }

    @Override
    public void putLoader(String s, AdLoader adLoader) {
        cacheAd(s, adLoader);
    }

    @Override
    public void cacheLoader(String s, AdLoader adLoader) {
        removeCachedAd(s, adLoader);
    }

    @Override
    public AdLoader removeLoader(String s) {
        return pollAd(s);
    }

    @Override
    public void putLoader2(String s, AdLoader data) {
        putLoader(s, data);
    }

    /**
     * Passes the argument straight to AdCachePool; unlike the no-arg constructor, it leaves logTag
     * unchanged.
     */
    public AdLoaderManager2(String s) {
        super(s);
    }

}
