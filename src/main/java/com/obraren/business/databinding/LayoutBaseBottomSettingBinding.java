/*
 * View binding for the layout_base_bottom_setting layout, whose FrameLayout root holds a
 * RecyclerView with id base_setting_rv. Both inflate overloads inflate without attaching, attach
 * afterwards only when asked, and hand the root to bind, which wraps it and looks up the list.
 */
package com.obraren.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.obraren.business.R;

public final class LayoutBaseBottomSettingBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final RecyclerView baseSettingRv;
  private LayoutBaseBottomSettingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The lookup runs once, at construction, over the root's view tree.
    baseSettingRv = rootView.findViewById(R.id.base_setting_rv);
  }

  @Override @NonNull public FrameLayout getRoot() { return rootView; }

  @NonNull public static LayoutBaseBottomSettingBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static LayoutBaseBottomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_base_bottom_setting, parent, false);
    // Attaching by hand keeps one code path; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * The cast requires the root to be a FrameLayout; any other view throws ClassCastException.
   */
  @NonNull public static LayoutBaseBottomSettingBinding bind(@NonNull View rootView) { return new LayoutBaseBottomSettingBinding((FrameLayout) rootView); }
}
