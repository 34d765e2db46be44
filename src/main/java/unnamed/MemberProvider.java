/*
 * Declares three lookups keyed by name types. One returns a non-null collection of functions, one
 * checks whether a name is present for a location, and one returns a classifier or null.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MemberProvider {

    @NotNull
    Collection<kotlin.reflect.jvm.internal.impl.descriptors.O00O000O> getFunctions(@NotNull kotlin.reflect.jvm.internal.impl.name.o0000OO name);

    boolean containsName(@NotNull kotlin.reflect.jvm.internal.impl.name.o0000OO name,
            @NotNull kotlin.reflect.jvm.internal.impl.name.Oo00oO location);

    @Nullable
    kotlin.reflect.jvm.internal.impl.descriptors.O00O000O getClassifier(@NotNull kotlin.reflect.jvm.internal.impl.name.o0O00OO0 name);
}
