package unnamed;

import java.io.File;

public final class FileCacheLookup {
    public static File findCachedFile(String key, FileCache cache) {
        File file = cache.get(key);
        return file != null && file.exists() ? file : null;
    }
}
