/*
 * Per-position store of loaded ad loaders: loaders are put in by key, read singly or as a set, and
 * passed to a registry by filterByEcpm.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/** 按key保存已加载的广告加载器 */
public interface BaseAdLoaderCache {
    AdLoader getLoaderByPosition(String positionId, String sessionId);

    /** 将达到分享价格的加载器移到共享池 */
    void filterByEcpm(String positionId, AdLoaderRegistry registry);

    Set<CachedAdLoader> getLoaders(String key);

    void putLoader2(String key, AdLoader loader);
}
