/*
 * Result of ContentSdk.load for a news place: keeps the request params and the server's
 * ContentConfig. loadFragment turns them into arguments for a new InfoListFragment.
 */
package com.obraren.content.info;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.content.model.ContentConfig;

/**
 * A loaded news place: hands out the news list page of each of its channels.
 */
public final class InfoLoader {

    private final InfoParams params;
    private final ContentConfig config;

    public InfoLoader(InfoParams params, ContentConfig config) {
        this.params = params;
        this.config = config;
    }

    /**
     * Makes a new fragment on each call. The config's posId becomes the provider app id, and the
     * text size is stored as its sp value, for example 16 for NORMAL.
     */
    public Fragment loadFragment(String channel) {
        Bundle args = new Bundle();
        args.putString(InfoListFragment.KEY_APP_ID, config.posId);
        args.putString(InfoListFragment.KEY_CHANNEL, channel);
        args.putInt(InfoListFragment.KEY_PAGE_SIZE, params.getPageSize());
        args.putInt(InfoListFragment.KEY_TIMEOUT, params.getRequestTimeout());
        args.putString(InfoListFragment.KEY_CITY, params.getLocalCity());
        args.putBoolean(InfoListFragment.KEY_DARK, params.isDarkMode());
        args.putInt(InfoListFragment.KEY_TEXT_SIZE, params.getTextSize().getSp());
        Fragment fragment = new InfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
