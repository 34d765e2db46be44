/*
 * Holds one shared anonymous UserDataKey instance. Such a key has no equals override and is
 * compared by identity, so getTypeToken always returns that same object.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {

    @NotNull
    private final static kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.UserDataKey<Object> typeToken = new kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.UserDataKey<Object>() {
    };

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.UserDataKey<Object> getTypeToken() {
        return typeToken;
    }


}
