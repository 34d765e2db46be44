/*
 * Null-safe equality: true for the same reference, including both null, otherwise
 * obj1.equals(obj2).
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public final class ObjectUtils {

    public static boolean isEqual(@Nullable Object obj1, @Nullable Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

}
