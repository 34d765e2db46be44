package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {

    @NotNull
    private final static kotlin.reflect.jvm.internal.impl.descriptors.o0O00OO0.o0O00OO0_2<Object> typeToken = new kotlin.reflect.jvm.internal.impl.descriptors.o0O00OO0.o0O00OO0_2<Object>() {
    };

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.descriptors.o0O00OO0.o0O00OO0_2<Object> getTypeToken() {
        return typeToken;
    }


}
