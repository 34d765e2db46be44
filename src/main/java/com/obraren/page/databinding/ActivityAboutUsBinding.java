/*
 * Binds the about-us layout: a LinearLayout root holding a title bar and two text views, looked up
 * once in the constructor. inflate inflates detached, optionally adds the root to parent, then
 * binds.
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

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final BaseCustomTitleBar settingTitleBar;
  @NonNull public final TextView userAgreement;
  @NonNull public final TextView privacyPolicy;
  /**
   * The lookups are not checked, so an ID absent from the layout leaves its field null rather than
   * failing here.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    settingTitleBar = rootView.findViewById(R.id.setting_title_bar);
    userAgreement = rootView.findViewById(R.id.user_agreement);
    privacyPolicy = rootView.findViewById(R.id.privacy_policy);
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // A true attachToParent requires a non-null parent; parent is otherwise used only for layout
    // params above.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * The cast throws ClassCastException unless rootView is a LinearLayout.
   */
  @NonNull public static ActivityAboutUsBinding bind(@NonNull View rootView) { return new ActivityAboutUsBinding((LinearLayout) rootView); }
}
