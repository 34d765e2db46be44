/*
 * Xiaoman novel module: ContentSdk.load(NovelParams) calls loadNovel with the server's config once
 * it arrives. DefaultModule takes its place when the provider class cannot be made.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.ContentLog;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;

/**
 * 小满小说模块
 */
public interface IXiaomanNovelModule extends IContentModule {

    void loadNovel(Activity activity, NovelParams params, ContentConfig config);

    /**
     * Used when the provider class cannot be loaded; loadNovel only logs, so nothing opens and the
     * caller gets no signal.
     */
    final class DefaultModule extends BaseDefaultModule implements IXiaomanNovelModule {

        @Override
        public void loadNovel(Activity activity, NovelParams params, ContentConfig config) {
            ContentLog.notSupport(IXiaomanNovelModule.class.getName());
        }
    }
}
