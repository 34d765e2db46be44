/*
 * Starts Universal Image Loader once with a default configuration on the application context. A
 * null context or an already started loader returns at once, so repeated calls change nothing.
 */
package com.obraren.sceneadsdk.base.net.imageLoader;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageOptionUtils {
    /** 初始化图片加载配置 */
    public static void initImageLoaderConfig(Context context) {
        if (context == null || ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
    }
}
