/*
 * Returns the disk cache entry for a key only when the cache has one and the file still exists on
 * disk, otherwise null.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public final class FileCacheLookup {
    public static File findCachedFile(String key, DiskCache cache) {
        File file = cache.get(key);
        return file != null && file.exists() ? file : null;
    }
}
