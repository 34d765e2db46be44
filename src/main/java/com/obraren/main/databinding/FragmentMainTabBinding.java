/*
 * Typed view binding for fragment_main_tab: inflate creates the layout, bind finds the pager, the
 * bottom line, the tab container and the tab layout by id, and the instance exposes them as
 * fields, with the root LinearLayout returned by getRoot.
 */
package com.obraren.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obraren.main.R;
import com.obraren.main.view.MainTabLayout;

public final class FragmentMainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final FrameLayout flTabLayoutParent;

  @NonNull
  public final MainTabLayout mainTabLayout;

  private FragmentMainTabBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull View lineBottom,
      @NonNull FrameLayout flTabLayoutParent, @NonNull MainTabLayout mainTabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.lineBottom = lineBottom;
    this.flTabLayoutParent = flTabLayoutParent;
    this.mainTabLayout = mainTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attach left false, and attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTabBinding bind(@NonNull View rootView) {
    ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
    View lineBottom = rootView.findViewById(R.id.line_bottom);
    FrameLayout flTabLayoutParent = rootView.findViewById(R.id.fl_tab_layout_parent);
    MainTabLayout mainTabLayout = rootView.findViewById(R.id.main_tab_layout);
    // Fails fast with a message naming the layout if any of the four ids is missing.
    if (viewPager == null || lineBottom == null || flTabLayoutParent == null || mainTabLayout == null) {
      throw new NullPointerException("Missing required view in fragment_main_tab");
    }
    // The cast assumes the layout's root is a LinearLayout; any other root throws a
    // ClassCastException.
    return new FragmentMainTabBinding((LinearLayout) rootView, viewPager, lineBottom, flTabLayoutParent, mainTabLayout);
  }
}
