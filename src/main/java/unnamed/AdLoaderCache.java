/*
 * Declares a lookup-and-store contract for AdLoader objects, keyed either by source name or by ad
 * path, on top of AdLoaderRegistry.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 广告加载器缓存
 */
public interface AdLoaderCache extends AdLoaderRegistry {
    /**
     * Initialised once, when the interface is first initialised; computeBeginFlag always returns
     * true.
     */
    boolean beginFlag = computeBeginFlag();
    static boolean computeBeginFlag() {
        com.obraren.app.StringDecryptor.decrypt("");

        return true;
    }

    boolean hasLoader(String source);
    AdLoader getLoader(String source);
    AdLoader getCachedLoader(String adPath);
    boolean canLoad(String mixPosition, String adPath);
    void putLoader(String adPath, AdLoader loader);
}
