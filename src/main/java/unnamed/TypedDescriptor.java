/*
 * Narrows HasType's getType to a non-null KotlinType and adds a non-null upper-bound type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedDescriptor extends HasType{

    @Override
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.KotlinType getType();

    @NotNull
    kotlin.reflect.jvm.internal.impl.types.KotlinType getUpperBoundType();
}
