package com.content.novel.xiaoman;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.novel.XiaomanFragment;

import iwangzha.com.novel.manager.NovelSdk;

/**
 * A loaded Xiaoman novel place: the novel SDK's page hosted in a {@link XiaomanFragment}, or its reader opened
 * at a link.
 */
public final class XiaomanNovelPage {

    private final ContentConfig config;
    private final String url;

    public XiaomanNovelPage(Activity activity, NovelParams params, ContentConfig config) {
        this.config = config;
        this.url = null;
    }

    public XiaomanNovelPage(String url) {
        this.config = null;
        this.url = url;
    }

    public Fragment getFragment() {
        XiaomanFragment fragment = new XiaomanFragment();
        Bundle args = new Bundle();
        // the key XiaomanFragment reads its config under
        args.putSerializable("", config);
        fragment.setArguments(args);
        fragment.setNovelFragment(NovelSdk.getNovelFragment());
        return fragment;
    }

    public void startActivity(Context context) {
        NovelSdk.openNovel(context, url);
    }
}
