package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasType {
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.oOO000 getType();
}
