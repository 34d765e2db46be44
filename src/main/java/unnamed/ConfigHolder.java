/*
 * Creates two ConfigCache holders once, when the class is first loaded. Only the second is
 * registered with ConfigCache.ConfigRegistry, and only the first can be read, through
 * getPrimaryHolder.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 持有两份配置，其中第二份在创建后注册
 */
public final class ConfigHolder {
    @NotNull
    public static final ConfigHolder INSTANCE;
    private static final ConfigCache.Holder primaryHolder;
    private static final ConfigCache.Holder secondaryHolder;

    public final ConfigCache.Holder getPrimaryHolder() {
        return primaryHolder;
    }

    private ConfigHolder() {
    }

    static {
        // Both holders exist and the second is registered before INSTANCE is assigned, so code
        // that reaches INSTANCE always finds them ready.
        primaryHolder = ConfigCache.ConfigRegistry.createHolder();
        secondaryHolder = ConfigCache.ConfigRegistry.createHolder();
        ConfigCache.ConfigRegistry.register(secondaryHolder);
        INSTANCE = new ConfigHolder();
    }
}
