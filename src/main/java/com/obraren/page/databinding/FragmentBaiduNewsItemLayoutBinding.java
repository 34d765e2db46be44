/*
 * Binds a LinearLayout root to its TabLayout and ViewPager2. inflate always inflates without
 * attaching, optionally adds the root to parent, and passes it to bind, which resolves both
 * children by ID and constructs the binding.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obraren.page.R;

/**
 * View binding of fragment_baidu_news_item_layout.xml (written as the generator would).
 */
public final class FragmentBaiduNewsItemLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private FragmentBaiduNewsItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaiduNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaiduNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false still lets parent provide layout params; the add below requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_baidu_news_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaiduNewsItemLayoutBinding bind(@NonNull View rootView) {
        // Unlike the checked bind methods, both lookups go straight into the constructor, so a
        // missing tab_layout or view_pager yields a null field instead of an exception; the cast
        // fails unless rootView is a LinearLayout.
        return new FragmentBaiduNewsItemLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.view_pager));
    }
}
