package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedDescriptor extends HasType{

    @Override
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.oOO000 getType();

    @NotNull
    kotlin.reflect.jvm.internal.impl.types.oOO000 getUpperBoundType();
}
