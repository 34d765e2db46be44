package unnamed;

import java.io.File;

/** A disk cache that maps a key (an image's URI) to its cached file, or null. */
public interface FileCache {

    File get(String key);
}
