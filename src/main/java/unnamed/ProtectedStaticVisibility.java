/*
 * Singleton Kotlin reflection visibility named protected_static. It normalizes to plain protected
 * and displays as protected with a protected static comment marker.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ProtectedStaticVisibility extends kotlin.reflect.jvm.internal.impl.descriptors.Visibility {
    @NotNull
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    @NotNull
    public kotlin.reflect.jvm.internal.impl.descriptors.Visibility normalize() {
        // Normalizing folds this into the shared Protected instance, so anything compared after
        // normalize() treats it as ordinary protected.
        return kotlin.reflect.jvm.internal.impl.descriptors.Visibilities.Protected.INSTANCE;
    }

    @Override
    @NotNull
    public String getInternalDisplayName() {
        return "protected/*protected static*/";
    }
}
