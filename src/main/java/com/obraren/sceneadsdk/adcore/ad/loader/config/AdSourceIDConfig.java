/*
 * Holds one ad platform's credentials and bid type. toList gathers the non-empty credentials in
 * order.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** 广告源ID配置 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    /** 为 1 时服务端比价，否则客户端比价 */
    public Integer bidType;

    /** 按 appId、appKey、appSecret 顺序 */
    public List<String> toList() {
        // Null and empty values are skipped, so positions shift. For example, with only appId and
        // appSecret set, the list is [appId, appSecret].
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(appId)) list.add(appId);
        if (!TextUtils.isEmpty(appKey)) list.add(appKey);
        if (!TextUtils.isEmpty(appSecret)) list.add(appSecret);
        return list;
    }
}
