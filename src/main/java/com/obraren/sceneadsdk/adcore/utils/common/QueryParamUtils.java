/*
 * Merges a map of query parameters into a URL. Values of keys already present are overwritten in
 * place, and the remaining keys are appended.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class QueryParamUtils {

    /**
     * The key is placed into a regex pattern and the value into a replacement string, so regex
     * metacharacters in the key, or $ and \ in the value, are interpreted by replaceAll. An empty
     * url or key returns url unchanged.
     */
    private static String replaceQueryValue(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return url.replaceAll(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""), key + StringDecryptor.decrypt("") + value);
    }

    /**
     * 融合url参数（直接覆盖已存在的参数）
     */
    public static String mergeParams(String orgUrl, Map<String, String> params) {
        Uri originUri = Uri.parse(orgUrl);

        // 原始URL缺失的参数
        Map<String, String> lostParams = new HashMap<>();
        // A key counts as present only when its parsed value is non-empty. A key with an empty
        // value is therefore treated as missing and appended.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(originUri.getQueryParameter(key))) {
                lostParams.put(key, entry.getValue());
            } else {
                // 用新的参数值覆盖URL中的参数值
                orgUrl = replaceQueryValue(orgUrl, key, entry.getValue());
            }
        }
        if (lostParams.size() > 0) {
            // Appending goes through Uri.Builder, which encodes the new keys and values, unlike
            // the in-place text replacement above.
            Uri.Builder urlBuilder = Uri.parse(orgUrl).buildUpon();
            for (Map.Entry<String, String> entry : lostParams.entrySet()) {
                urlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            orgUrl = urlBuilder.toString();
        }
        return orgUrl;
    }
}
