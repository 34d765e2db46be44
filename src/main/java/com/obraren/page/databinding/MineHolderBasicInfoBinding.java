/*
 * Binds the basic-info holder layout: it inflates R.layout.mine_holder_basic_info and looks up the
 * scan icon, name text, login description and info list once, so callers reach them through final
 * fields. inflate always inflates detached, adds the view to the parent itself when asked, and
 * then hands the root to bind. bind is also the entry point for a view that is already inflated.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;

public final class MineHolderBasicInfoBinding implements ViewBinding {
  /**
   * The layout root. bind casts the given view to LinearLayout, so the layout's root must be one.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView scanIcon;
  @NonNull public final TextView tvName;
  @NonNull public final TextView loginDesc;
  @NonNull public final RecyclerView infoRv;
  private MineHolderBasicInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    scanIcon = rootView.findViewById(R.id.scan_icon);
    tvName = rootView.findViewById(R.id.tv_name);
    loginDesc = rootView.findViewById(R.id.login_desc);
    infoRv = rootView.findViewById(R.id.info_rv);
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static MineHolderBasicInfoBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static MineHolderBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_holder_basic_info, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static MineHolderBasicInfoBinding bind(@NonNull View rootView) { return new MineHolderBasicInfoBinding((LinearLayout) rootView); }
}
