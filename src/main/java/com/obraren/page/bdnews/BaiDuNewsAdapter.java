/*
 * Supplies one fragment per channel string to a ViewPager2, building each through the InfoLoader;
 * until a loader is set the adapter reports no pages.
 */
package com.obraren.page.bdnews;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obraren.content.info.InfoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道新闻列表的适配器
 */
public class BaiDuNewsAdapter extends FragmentStateAdapter {

    private List<String> channels = new ArrayList<>();
    private InfoLoader infoLoader;

    public BaiDuNewsAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Stores the list by reference without notifying; channels must be non-null once a loader is
     * set, since getItemCount reads its size.
     */
    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public void setInfoLoader(InfoLoader infoLoader) {
        this.infoLoader = infoLoader;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return infoLoader.loadFragment(channels.get(position));
    }

    @Override
    public int getItemCount() {
        // Reporting 0 pages while no loader is set means the pager has no position to request, so
        // createFragment is not reached with a null infoLoader.
        return infoLoader == null ? 0 : channels.size();
    }
}
