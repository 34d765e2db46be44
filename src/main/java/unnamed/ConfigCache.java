/*
 * Groups an empty Holder type with a registry that creates holders and keeps each registered
 * holder in a static list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置持有者及其注册表
 */
public final class ConfigCache {

    public static final class Holder {
    }

    public static final class ConfigRegistry {
        /**
         * Registering the same holder twice keeps two entries, and entries stay referenced for the
         * life of the process.
         */
        private static final List<Holder> REGISTERED = new ArrayList<>();

        public static Holder createHolder() {
            return new Holder();
        }

        public static void register(Holder holder) {
            REGISTERED.add(holder);
        }
    }
}
