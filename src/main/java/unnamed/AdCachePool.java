/*
 * Keeps, per ad position id, a sorted set of CachedAdLoader wrappers in a concurrent map and lets
 * subclasses add loaders, check for one, take the first usable one, find one by session id, remove
 * one, or merge a whole set back in. Entries that are expired or whose loader reports
 * isHasTransferShow are pruned on the read paths, not on a timer. Because each value is a
 * ConcurrentSkipListSet built without a comparator, the elements' natural ordering decides which
 * loader counts as first and the impression order numbers handed out after every insert. Static
 * accessors return shared default instances from a lazily loaded holder class, or build new ones.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class AdCachePool {

    /**
     * Base log tag; the identifier constructor appends to it so each instance logs under its own
     * tag.
     */
    protected String logTag = StringDecryptor.decrypt("");

    // 按广告位ID存储缓存的广告列表
    protected final Map<String, ConcurrentSkipListSet<CachedAdLoader>> cacheByPosition = new ConcurrentHashMap<>();

    protected AdCachePool() {}

    /**
     * Only the tag differs from the no-argument constructor; the cache map starts empty either
     * way.
     */
    protected AdCachePool(String identifier) {
        this.logTag += StringDecryptor.decrypt("") + identifier;
    }

    /**
     * The first call to any of the default accessors loads Providers, which creates all three
     * default instances together.
     */
    public static AdLoaderCache2 getDefaultCache() {
        return Providers.defaultStore;
    }

    /**
     * Unlike the default accessors, each call returns a new, unshared instance built with the
     * given prefix.
     */
    public static AdLoaderRegistry2 createPrefixedCache(String prefix) {
        return new PrefixedAdCache(StringDecryptor.decrypt("") + prefix);
    }

    public static AdLoaderCache2 createStore(String tag) {
        return new AdLoaderManager2(tag);
    }

    public static AdLoaderCache getDefaultPool() {
        return Providers.defaultPool;
    }

    public static AdLoaderRegistry2 getDefaultFactory() {
        return Providers.defaultFactory;
    }

    /**
     * Checking has a side effect: stale entries for this position are removed before the answer is
     * given, and a null id answers false.
     */
    protected boolean hasCachedAd(String adPositionId) {
        // 广告位ID不能为null
        if (adPositionId == null) {
            return false;
        }
        if (!cacheByPosition.containsKey(adPositionId)) {
            return false;
        }
        ConcurrentSkipListSet<CachedAdLoader> cachedAds = cacheByPosition.get(adPositionId);
        // 移除过期的广告
        removeExpiredAds(cachedAds);
        return cachedAds != null && !cachedAds.isEmpty();
    }

    /**
     * Returns the first valid loader but leaves it in the set. With isQuery true it only peeks, so
     * the quote count is not raised. If the first entry is expired or already transferred, it is
     * removed and the search restarts through pollAd, which continues with isQuery false.
     */
    protected AdLoader takeCachedAd(String adPositionId, boolean isQuery) {
        if (!cacheByPosition.containsKey(adPositionId)) {
            return null;
        }
        ConcurrentSkipListSet<CachedAdLoader> cachedAds = cacheByPosition.get(adPositionId);
        // 空的缓存列表，直接返回null
        if (cachedAds == null || cachedAds.isEmpty()) {
            return null;
        }
        // 移除过期的广告
        removeExpiredAds(cachedAds);
        if (cachedAds.isEmpty()) {
            return null;
        }
        // The same two checks as removeExpiredAds are applied again to the chosen entry before it
        // is handed out.
        CachedAdLoader firstCache = cachedAds.first();
        AdLoader firstLoader = firstCache.loader;
        if (firstCache.isExpired()) {
            // 第一个广告已经过期，则移除该广告并查找下一个广告加载类
            if (SceneAdSdk.isDebug()) {
                if (isQuery) {
                    LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                            StringDecryptor.decrypt("") + firstLoader.getPositionId() +
                            StringDecryptor.decrypt("") + (firstLoader.getTargetWorker() == null ? "" : firstLoader.getTargetWorker().getNormalCacheKey()) +
                            StringDecryptor.decrypt(""));
                } else {
                    LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                            StringDecryptor.decrypt("") + firstLoader.getPositionId() +
                            StringDecryptor.decrypt("") + (firstLoader.getTargetWorker() == null ? "" : firstLoader.getTargetWorker().getNormalCacheKey()) +
                            StringDecryptor.decrypt(""));
                }
            }

            cachedAds.remove(firstCache);
            return pollAd(adPositionId);
        }
        if (firstLoader.isHasTransferShow()) {
            // 已经被转移过，则移除该广告并查找下一个广告加载类
            if (SceneAdSdk.isDebug()) {
                if (isQuery) {
                    LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                            StringDecryptor.decrypt("") + firstLoader.getPositionId() +
                            StringDecryptor.decrypt("") + (firstLoader.getTargetWorker() == null ? "" : firstLoader.getTargetWorker().getNormalCacheKey()) +
                            StringDecryptor.decrypt(""));
                } else {
                    LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                            StringDecryptor.decrypt("") + firstLoader.getPositionId() +
                            StringDecryptor.decrypt("") + (firstLoader.getTargetWorker() == null ? "" : firstLoader.getTargetWorker().getNormalCacheKey()) +
                            StringDecryptor.decrypt(""));
                }
            }

            cachedAds.remove(firstCache);
            return pollAd(adPositionId);
        }
        if (SceneAdSdk.isDebug()) {
            if (isQuery) {
                LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                        StringDecryptor.decrypt("") + firstLoader.getPositionId() +
                        StringDecryptor.decrypt("") + (firstLoader.getTargetWorker() == null ? "" : firstLoader.getTargetWorker().getNormalCacheKey()) +
                        StringDecryptor.decrypt(""));
            } else {
                LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                        StringDecryptor.decrypt("") + firstLoader.getPositionId() +
                        StringDecryptor.decrypt("") + (firstLoader.getTargetWorker() == null ? "" : firstLoader.getTargetWorker().getNormalCacheKey()) +
                        StringDecryptor.decrypt(""));
            }
        }

        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                    StringDecryptor.decrypt("") + cachedAds.toString());
        }
        if (!isQuery) {
            // Only real takes count as a use of the cached loader; queries leave the count
            // unchanged.
            firstLoader.addCacheQuoteCount();
        }
        // Every returned loader, peeked or taken, has its pool placement ecpm reset to -1.0.
        firstLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return firstLoader;
    }

    /**
     * Moves the caller's entries into this position's set, creating the set if absent, then clears
     * the caller's set so the pool becomes their only holder. Entries that compare equal to
     * existing ones collapse into one, and the caller's set must support clear().
     */
    protected void restoreCachedAds(String adPositionId, Set<CachedAdLoader> cachedAds) {
        LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId + StringDecryptor.decrypt(""));
        // 如果没有广告加载类或是空的缓存列表，直接返回
        if (cachedAds == null || cachedAds.isEmpty()) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId + StringDecryptor.decrypt(""));
            return;
        }
        LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId + StringDecryptor.decrypt("") + cachedAds.toString());
        Set<CachedAdLoader> existCache = cacheByPosition.get(adPositionId);
        if (existCache == null) {
            existCache = new ConcurrentSkipListSet<>();
            cacheByPosition.put(adPositionId, (ConcurrentSkipListSet<CachedAdLoader>) existCache);
        }
        // 将缓存的广告加载类添加到已存在的缓存列表中
        existCache.addAll(cachedAds);
        LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId + StringDecryptor.decrypt("") + existCache.toString());
        // 清空传入的缓存列表
        cachedAds.clear();
        LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId + StringDecryptor.decrypt("") + cachedAds.toString());
    }

    /**
     * Scans in sorted order and returns the first loader whose session id matches. It skips
     * expired and transferred entries without removing them, and returns null for a null session
     * id or an unknown position.
     */
    protected AdLoader findAdBySession(String adPositionId, String sessionId) {
        if(sessionId == null) return null;
        if (!cacheByPosition.containsKey(adPositionId)) {
            return null;
        }
        Set<CachedAdLoader> cachedAds = cacheByPosition.get(adPositionId);
        if (cachedAds == null) {
            return null;
        }
        for (CachedAdLoader cached : cachedAds) {
            if(cached.isExpired()) continue;
            AdLoader loader = cached.loader;
            if(loader == null || loader.isHasTransferShow()) continue;
            String adSessionId = loader.getSessionId();
            if(sessionId.equals(adSessionId)) {
                return loader;
            }
        }
        return null;
    }

    /**
     * Rejects null loaders, loaders without cache support and loaders already transferred. It then
     * tags the loader according to its worker's mode, stores the loader returned by toCache() in a
     * wrapper, and renumbers the impression order of the whole set.
     */
    protected void cacheAd(String adPositionId, AdLoader loader) {
        if (loader == null) return;

        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                        StringDecryptor.decrypt("") + loader.getPositionId() +
                        StringDecryptor.decrypt("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey()) +
                        StringDecryptor.decrypt(""));
            }
            return;
        }
        if (loader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                        StringDecryptor.decrypt("") + loader.getPositionId() +
                        StringDecryptor.decrypt("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey()) +
                        StringDecryptor.decrypt(""));
            }
            return;
        }
        AdWorker adWorker = loader.getTargetWorker();
        if (adWorker != null) {
            // When both the VAdPosId flags and the high-ecpm pool flag are set, only the VAdPosId
            // tag is applied.
            if (adWorker.isFillVAdPosIdCacheMode() || adWorker.isLoadVAdPosIdHostRequest()) {
                loader.setVADPosIdRequest();
            } else if (adWorker.isFillHighEcpmPoolMode()) {
                loader.setHighEcpmPoolCache();
            }
        }
        AdLoader toCache = loader.toCache();

        // 判断是否已经存在当前广告位的缓存列表，如果没有则创建一个新的
        Set<CachedAdLoader> cachedAds = cacheByPosition.containsKey(adPositionId) ? cacheByPosition.get(adPositionId) : null;
        if (cachedAds == null) {
            cachedAds = new ConcurrentSkipListSet<>();
            cacheByPosition.put(adPositionId, (ConcurrentSkipListSet<CachedAdLoader>) cachedAds);
        }
        // 添加广告加载器到缓存列表中
        cachedAds.add(CachedAdLoader.create(toCache));
        // 普通模式且存在成功的加载器时，展示顺序从1开始编号，否则从0开始
        boolean isFirstImpressionInvalid = adWorker != null && adWorker.isNormalMode() && loader.getSucceedLoader() != null;
        // Every entry is renumbered in sorted order, so older entries shift when a new one sorts
        // ahead of them. For example, with three entries in normal mode and a succeed loader the
        // orders are 1, 2, 3, and otherwise 0, 1, 2.
        assignImpressionOrder((ConcurrentSkipListSet<CachedAdLoader>) cachedAds, isFirstImpressionInvalid ? 1 : 0);
        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                    StringDecryptor.decrypt("") + toCache.getPositionId() +
                    StringDecryptor.decrypt("") + (toCache.getTargetWorker() == null ? "" : toCache.getTargetWorker().getNormalCacheKey()) +
                    StringDecryptor.decrypt(""));
        }

        // 更新缓存列表
        this.cacheByPosition.put(adPositionId, (ConcurrentSkipListSet<CachedAdLoader>) cachedAds);
        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                    StringDecryptor.decrypt("") + cachedAds.toString());
        }
    }

    /**
     * A fresh wrapper is built around the given loader, so removal succeeds only when it compares
     * equal to a stored wrapper under the set's ordering.
     */
    protected void removeCachedAd(String adPositionId, AdLoader loader) {
        // 广告位ID不能为null
        if (adPositionId == null) {
            return;
        }

        // 尝试获取当前广告位的缓存列表
        Set<CachedAdLoader> cachedAds = cacheByPosition.containsKey(adPositionId) ? cacheByPosition.get(adPositionId) : null;
        // 如果没有缓存的广告，则直接返回
        if (cachedAds == null || cachedAds.isEmpty()) {
            return;
        }

        // 尝试从缓存列表中移除指定的广告加载类
        boolean removed = cachedAds.remove(CachedAdLoader.create(loader));
        if (removed) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId +
                    StringDecryptor.decrypt("") + loader.getPositionId() +
                    StringDecryptor.decrypt("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey()) +
                    StringDecryptor.decrypt(""));
        }

        // 如果是调试模式，打印当前广告位的缓存列表
        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adPositionId + StringDecryptor.decrypt("") + cachedAds.toString());
        }
    }

    /**
     * 移除过期的缓存广告
     *
     * @param cachedAds 待检查的缓存广告集合
     */
    protected void removeExpiredAds(ConcurrentSkipListSet<CachedAdLoader> cachedAds) {
        // 遍历缓存广告集合，移除已过期或已被转移展示的广告
        if (cachedAds == null) return;
        // The skip-list iterator is weakly consistent, so removing the current element inside the
        // loop does not throw.
        for (CachedAdLoader cached : cachedAds) {
            if(cached.isExpired()) {
                cachedAds.remove(cached);
            } else {
                AdLoader loader = cached.loader;
                if(loader.isHasTransferShow()) {
                    cachedAds.remove(cached);
                }
            }
        }
    }

    // 获取指定广告位的缓存广告集合
    protected Set<CachedAdLoader> getCachedAds(String adPositionId) {
        if (adPositionId == null)
            return null;
        if(!cacheByPosition.containsKey(adPositionId)) {
            return null;
        }
        return cacheByPosition.get(adPositionId);
    }

    /**
     * Numbers loaders consecutively in iteration order, starting at currentOrder.
     */
    private void assignImpressionOrder(ConcurrentSkipListSet<CachedAdLoader> loaders, int currentOrder) {
        if(loaders == null) return;
        for (CachedAdLoader cached: loaders) {
            cached.loader.setImpressionOrder(currentOrder++);
        }
    }

    /**
     * A non-query take: the returned loader's quote count is raised.
     */
    protected AdLoader pollAd(String adPositionId) {
        return takeCachedAd(adPositionId, false);
    }

    /**
     * 默认实例的持有者，首次访问时才创建
     */
    private static class Providers {
        /**
         * The holder is initialized by the JVM on first access, which makes creating these shared
         * instances both lazy and thread-safe.
         */
        private static final AdLoaderRegistry2 defaultFactory = new PrefixedAdCache();
        private static final AdLoaderCache2 defaultStore = new AdLoaderManager2();
        private static final AdLoaderCache defaultPool = new AdCacheManager2();
    }

}
