/*
 * Maps the current connection type reported by NetworkUtils to a display string; the context
 * parameter is not used.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringDecryptor;

/**
 * 根据网络现状返回网络类型名称
 */
public class NetworkTypeNames {

    public static String getNetworkName(Context context) {

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();

        // Each listed NetworkType returns its own fixed string. Any other enum value breaks out to
        // the fallback string after the switch, so the method never returns from the default
        // branch itself.
        switch (networkType) {
            case NETWORK_ETHERNET:
                return StringDecryptor.decrypt("");
            case NETWORK_WIFI:
                return StringDecryptor.decrypt("");
            case NETWORK_4G:
                return StringDecryptor.decrypt("");
            case NETWORK_3G:
                return StringDecryptor.decrypt("");
            case NETWORK_2G:
                return StringDecryptor.decrypt("");
            case NETWORK_UNKNOWN:
                return StringDecryptor.decrypt("");
            case NETWORK_NO:
                return StringDecryptor.decrypt("");
            default:
                break;
        }

        return StringDecryptor.decrypt("");
    }
}
