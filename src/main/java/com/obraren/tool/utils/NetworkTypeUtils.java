/*
 * Maps the connection type reported by the utilcode NetworkUtils library to a display string, one
 * string per listed enum case.
 */
package com.obraren.tool.utils;

import com.obraren.app.StringDecryptor;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeUtils {

    public static String getNetworkTypeName(Context context) {
        String strNetworkType;

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // The library reads the current connection on each call, so the result reflects the
        // network at call time and is not cached.
        switch (networkType) {

            case NETWORK_WIFI:
                strNetworkType = StringDecryptor.decrypt("");
                break;
            case NETWORK_2G:
                strNetworkType = StringDecryptor.decrypt("");
                break;
            case NETWORK_3G:
                strNetworkType = StringDecryptor.decrypt("");
                break;
            case NETWORK_4G:
                strNetworkType = StringDecryptor.decrypt("");
                break;
            case NETWORK_ETHERNET:
                strNetworkType = StringDecryptor.decrypt("");
                break;
            case NETWORK_NO:
                strNetworkType = StringDecryptor.decrypt("");
                break;
            case NETWORK_UNKNOWN:
                strNetworkType = StringDecryptor.decrypt("");
                break;
            // Catches any NetworkType constant without its own case, so strNetworkType is always
            // assigned before it is returned.
            default:
                strNetworkType = StringDecryptor.decrypt("");
                break;

        }
        return strNetworkType;
    }


}
