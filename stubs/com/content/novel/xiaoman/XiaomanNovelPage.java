// Stand-in for the Xiaoman novel content SDK's novel page (not served): made from the screen, the request's
// parameters and the content config, which it keeps.
package com.content.novel.xiaoman;

import android.app.Activity;

public class XiaomanNovelPage {
    final Activity activity;
    final Object params, config;

    public XiaomanNovelPage(Activity activity, Object params, Object config) {
        this.activity = activity;
        this.params = params;
        this.config = config;
    }
}
