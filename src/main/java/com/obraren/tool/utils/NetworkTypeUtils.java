package com.obraren.tool.utils;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringFog;

public class NetworkTypeUtils {

    public static String getNetworkTypeName(Context context) {
        String strNetworkType;

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {

            case NETWORK_WIFI:
                strNetworkType = StringFog.decrypt("");
                break;
            case NETWORK_2G:
                strNetworkType = StringFog.decrypt("");
                break;
            case NETWORK_3G:
                strNetworkType = StringFog.decrypt("");
                break;
            case NETWORK_4G:
                strNetworkType = StringFog.decrypt("");
                break;
            case NETWORK_ETHERNET:
                strNetworkType = StringFog.decrypt("");
                break;
            case NETWORK_NO:
                strNetworkType = StringFog.decrypt("");
                break;
            case NETWORK_UNKNOWN:
                strNetworkType = StringFog.decrypt("");
                break;
            default:
                strNetworkType = StringFog.decrypt("");
                break;

        }
        return strNetworkType;
    }


}
