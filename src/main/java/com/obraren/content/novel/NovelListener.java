/*
 * Callback that receives the XiaomanNovelPage once a novel place has loaded.
 */
package com.obraren.content.novel;

import com.content.novel.xiaoman.XiaomanNovelPage;

public interface NovelListener {

    void onLoaded(XiaomanNovelPage page);
}
