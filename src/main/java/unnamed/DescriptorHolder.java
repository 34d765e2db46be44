/*
 * Adds to kotlin.reflect.jvm.internal.impl.descriptors.o00OOOO a source-element getter declared
 * never to return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DescriptorHolder extends kotlin.reflect.jvm.internal.impl.descriptors.o00OOOO {
    @NotNull
    kotlin.reflect.jvm.internal.impl.load.java.structure.oooOo00 getSourceElement();
}
