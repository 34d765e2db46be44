/*
 * Lets implementing objects expose a non-null KotlinType.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasType {
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.KotlinType getType();
}
