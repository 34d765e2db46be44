/*
 * Binds fake_fragment_mine_layout, a FrameLayout root holding one ViewStub found by ID in the
 * constructor; inflate inflates detached, optionally attaches, and binds.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;

public final class FakeFragmentMineLayoutBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ViewStub baseInfoMine;
  /**
   * The lookup is not checked, so baseInfoMine is null if the layout lacks that ID; once the stub
   * is inflated it leaves the hierarchy, but this field keeps the original reference.
   */
  private FakeFragmentMineLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    baseInfoMine = rootView.findViewById(R.id.base_info_mine);
  }

  @Override @NonNull public FrameLayout getRoot() { return rootView; }

  @NonNull public static FakeFragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static FakeFragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fake_fragment_mine_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static FakeFragmentMineLayoutBinding bind(@NonNull View rootView) { return new FakeFragmentMineLayoutBinding((FrameLayout) rootView); }
}
