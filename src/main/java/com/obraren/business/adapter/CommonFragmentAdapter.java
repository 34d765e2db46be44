/*
 * Supplies ViewPager2 pages from a list of tab items, each page being the fragment its item
 * creates.
 */
package com.obraren.business.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class CommonFragmentAdapter<T extends TabItem> extends FragmentStateAdapter {

    private final List<T> commonFragmentAdapterTabs;

    public CommonFragmentAdapter(@NonNull FragmentActivity fragmentActivity,
                                 List<T> commonFragmentAdapterTabs) {
        super(fragmentActivity);
        // The list is held by reference, so a position reads whatever item sits at that index when
        // the pager asks.
        this.commonFragmentAdapterTabs = commonFragmentAdapterTabs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return commonFragmentAdapterTabs == null ? null :
                commonFragmentAdapterTabs.get(position).createFragment();
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so the pager requests no fragments.
        return commonFragmentAdapterTabs == null ? 0 : commonFragmentAdapterTabs.size();
    }
}
