package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Config holders ({@link ConfigHolder} keeps two) and the registry that keeps the holders registered with it.
 */
public final class ConfigCache {

    public static final class Holder {
    }

    public static final class ConfigRegistry {
        private static final List<Holder> REGISTERED = new ArrayList<>();

        public static Holder createHolder() {
            return new Holder();
        }

        public static void register(Holder holder) {
            REGISTERED.add(holder);
        }
    }
}
