/*
 * Builds image cache keys of the form uri_WxH and orders keys by their uri part only.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.Comparator;

public final class CacheKeyUtils {

    /** 生成缓存key */
    public static String buildCacheKey(String imageUri, ImageSize size) {
        // For example "a.png" at 100 by 50 gives "a.png_100x50".
        return new StringBuilder(imageUri).append('_').append(size.getWidth()).append('x').append(size.getHeight()).toString();
    }

    public static Comparator<String> keyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Everything from the last underscore on is cut off, so keys for the same uri at
                // different sizes compare equal; a key with no underscore makes substring throw.
                return o1.substring(0, o1.lastIndexOf('_')).compareTo(o2.substring(0, o2.lastIndexOf('_')));
            }
        };
    }
}
