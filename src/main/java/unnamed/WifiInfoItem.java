/*
 * Groups access points that share one SSID into one list row. It picks a representative network
 * and the best signal level, and holds a password set from outside.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** 同一 SSID 的热点集合（列表中的一行） */
public class WifiInfoItem {
    private final List<WifiNetwork> networks = new ArrayList<>();
    private String password;

    public WifiInfoItem(WifiNetwork network) {
        networks.add(network);
    }

    public void addNetwork(WifiNetwork network) {
        networks.add(network);
    }

    public List<WifiNetwork> getNetworks() {
        return networks;
    }

    /** 代表热点：已连接的，否则信号最强的 */
    public WifiNetwork getNetwork() {
        // Relies on the list being non-empty, as the constructor adds one entry. The first
        // connected network wins; otherwise the strongest wins, with ties keeping the earlier one.
        WifiNetwork best = networks.get(0);
        for (WifiNetwork n : networks) {
            if (n.connected) {
                return n;
            }
            if (n.level > best.level) {
                best = n;
            }
        }
        return best;
    }

    /** 最强信号 dBm */
    public int getLevel() {
        // For example, levels -70 and -55 give -55.
        int level = Integer.MIN_VALUE;
        for (WifiNetwork n : networks) {
            level = Math.max(level, n.level);
        }
        return level;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** 服务端查到的密码 */
    public String getSavedPassword() {
        return password;
    }
}
