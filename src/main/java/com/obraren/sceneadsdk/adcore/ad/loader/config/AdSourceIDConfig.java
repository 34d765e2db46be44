package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The server's ids of one ad network for this app. */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    /** 1: the server compares the bids, else the client */
    public Integer bidType;

    /** the ids that are set, in the order appId, appKey, appSecret */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(appId)) list.add(appId);
        if (!TextUtils.isEmpty(appKey)) list.add(appKey);
        if (!TextUtils.isEmpty(appSecret)) list.add(appSecret);
        return list;
    }
}
