/*
 * Returns a constant tag string through a static method, the same on every call.
 */
package unnamed;

/**
 * 支付宝授权日志的 tag
 */
public class AlipayLogTag {

    public static String tag() {
        return "AlipayAuth";
    }
}
