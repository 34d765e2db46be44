/*
 * Video module: ContentSdk.load(VideoParams) calls loadVideo with the server's config once that
 * config arrives. DefaultModule takes its place when the provider class cannot be made.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.ContentLog;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoParams;

/**
 * 快手短视频模块
 */
public interface IKsModule extends IContentModule {

    void loadVideo(Activity activity, VideoParams videoParams, ContentConfig contentConfig);

    /**
     * Used when the provider class cannot be loaded. loadVideo only logs, so a video listener gets
     * neither content nor an error.
     */
    final class DefaultModule extends BaseDefaultModule implements IKsModule {

        @Override
        public void loadVideo(Activity activity, VideoParams videoParams, ContentConfig contentConfig) {
            ContentLog.notSupport(IKsModule.class.getName());
        }
    }
}
