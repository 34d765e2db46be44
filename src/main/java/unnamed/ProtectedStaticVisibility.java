package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ProtectedStaticVisibility extends kotlin.reflect.jvm.internal.impl.descriptors.O000O0O0 {
    @NotNull
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    @NotNull
    public kotlin.reflect.jvm.internal.impl.descriptors.O000O0O0 O00O000O() {
        return kotlin.reflect.jvm.internal.impl.descriptors.o0o00ooo.oO000oo.oo0O0OO;
    }

    @Override
    @NotNull
    public String o0000OO() {
        return "protected/*protected static*/";
    }
}
