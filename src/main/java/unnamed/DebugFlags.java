/*
 * A single mutable public static flag; the private constructor prevents instances.
 */
package unnamed;

/** 是否调试模式，启动时设置 */
public final class DebugFlags {
    public static boolean debug;

    private DebugFlags() {
    }
}
