package unnamed;

/** Whether the SDK runs in debug mode, set from its params at start-up. */
public final class DebugFlags {
    public static boolean debug;

    private DebugFlags() {
    }
}
