/*
 * Binds activity_disconnect_remind: a LinearLayout root with a title bar and one text view, found
 * once by ID in the constructor. inflate inflates detached, optionally adds the root, then binds.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;
import com.tools.base.view.BaseCustomTitleBar;

public final class ActivityDisconnectRemindBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final BaseCustomTitleBar rlTitle;
  @NonNull public final TextView disconnectTvOpen;
  /**
   * Neither lookup is checked; a missing ID leaves that field null.
   */
  private ActivityDisconnectRemindBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    rlTitle = rootView.findViewById(R.id.rl_title);
    disconnectTvOpen = rootView.findViewById(R.id.disconnect_tv_open);
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static ActivityDisconnectRemindBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static ActivityDisconnectRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, since attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_disconnect_remind, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Throws ClassCastException when rootView is not a LinearLayout.
   */
  @NonNull public static ActivityDisconnectRemindBinding bind(@NonNull View rootView) { return new ActivityDisconnectRemindBinding((LinearLayout) rootView); }
}
