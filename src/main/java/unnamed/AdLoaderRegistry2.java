/*
 * Declares how AdLoader instances are looked up, stored and checked by string key.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoaderRegistry2 extends AdLoaderRegistry {

    /**
     * Not a compile-time constant, so begin() runs when the interface is first initialized.
     */
    boolean initialized = begin();

    static boolean begin() {
        com.obraren.app.StringDecryptor.decrypt("");
        return true;
    }

    AdLoader getAdLoader(String key);

    void setAdLoader(String key, AdLoader adLoader);

    AdLoader findLoader(String key);

    boolean hasLoader(String key);

    void putLoader(String key, AdLoader adLoader);
}
