/*
 * Adapts the AdLoaderCache interface onto the inherited AdCachePool. Most lookups, stores and
 * removals build a pool key by putting a fixed prefix from StringDecryptor.decrypt in front of the
 * caller's key, then hand off to the matching pool method. canLoad reads cacheByPosition directly,
 * prunes it and matches each loader's worker cache key against the ad code. Loaders enter only
 * through addLoaderToCache, which flags them with setAdCodeSharePoolCache before storing.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdCacheManager2 extends AdCachePool implements AdLoaderCache {

    public AdCacheManager2() {
        // Appends a suffix to the inherited logTag, which canLoad then uses for its debug output.
        logTag += StringDecryptor.decrypt("");
    }

    @Override
    public boolean hasLoader(String adCode) {
        return hasCachedAd(StringDecryptor.decrypt("") + adCode);
    }

    @Override
    public void cacheAdLoader(String adCode, AdLoader loader) {
        addLoaderToCache(adCode, loader);
    }

    @Override
    public AdLoader getLoader(String adCode) {
        return pollAd(StringDecryptor.decrypt("") + adCode);
    }

    @Override
    public AdLoader getAdLoaderWithTag(String sessionId, String adCode) {
        // Only the session id gets the prefix; adCode is passed to findAdBySession unchanged.
        return findAdBySession(StringDecryptor.decrypt("") + sessionId, adCode);
    }

    @Override
    public AdLoader getCachedLoader(String adCode) {
        return takeCachedAd(StringDecryptor.decrypt("") + adCode, true);
    }

    @Override
    public boolean canLoad(String adCode, String webviewId) {
        // Without a webview id no pool key can be built, so the answer is false and the cache is
        // not touched.
        if (webviewId == null) {
            return false;
        }
        String key = StringDecryptor.decrypt("") + webviewId;
        if (cacheByPosition.containsKey(key)) {
            ConcurrentSkipListSet<CachedAdLoader> ads = cacheByPosition.get(key);
            // Runs before the scan, so the loop only sees what is left after removeExpiredAds.
            removeExpiredAds(ads);
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + ads.toString());
            }
            for (CachedAdLoader ad : ads) {
                AdWorker targetWorker = ad.loader.getTargetWorker();
                // A match needs a loader whose target worker exists and whose normal cache key
                // equals adCode. Loaders with no worker are skipped, and the first match ends the
                // scan.
                if (targetWorker != null && targetWorker.getNormalCacheKey().equals(adCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Set<CachedAdLoader> getAdEntries(String id) {
        return getCachedAds(StringDecryptor.decrypt("") + id);
    }

    public void addLoaderToCache(String spaceId, AdLoader loader) {
        // The loader is flagged before it enters the pool, so every loader stored through this
        // path carries the flag.
        loader.setAdCodeSharePoolCache();
        cacheAd(StringDecryptor.decrypt("") + spaceId, loader);
    }

    @Override
    public void putLoader(String placement, AdLoader loader) {
        // Takes the loader out of the entries under the prefixed placement key; adding goes
        // through cacheAdLoader instead.
        removeCachedAd(StringDecryptor.decrypt("") + placement, loader);
    }
}
