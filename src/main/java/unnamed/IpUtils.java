/*
 * Turns a little-endian IPv4 int into dotted text; 0x0100A8C0 gives 192.168.0.1.
 */
package unnamed;

/** IP 地址格式化 */
public final class IpUtils {

    /** WifiInfo.getIpAddress() 的整数（小端）转为点分形式 */
    public static String formatIp(int ip) {
        // Masking each byte with 0xFF cancels the sign extension that >> brings in for the top
        // byte.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
