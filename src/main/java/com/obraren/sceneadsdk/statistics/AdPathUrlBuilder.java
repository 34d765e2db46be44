/*
 * Parses the URL and rebuilds it with two extra query parameters taken from the path's entrance
 * and source. Existing parameters are kept, and a repeated key is appended again rather than
 * replaced.
 */
package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 将{@link SceneAdPath}中的入口和来源作为参数追加到url上
 * */
public class AdPathUrlBuilder {

    /**
     * A null or empty url returns unchanged without reading sceneAdPath; otherwise sceneAdPath
     * must be non-null.
     */
    public static String appendAdPathParams(String url, SceneAdPath sceneAdPath){
        if(TextUtils.isEmpty(url)){
            return url;
        }

        Uri uri = Uri.parse(url);
        Uri.Builder newBuilder = uri.buildUpon();

        newBuilder.appendQueryParameter(StringDecryptor.decrypt(""), sceneAdPath.getActivityEntrance());
        newBuilder.appendQueryParameter(StringDecryptor.decrypt(""), sceneAdPath.getActivitySource());

        return newBuilder.toString();
    }
}
