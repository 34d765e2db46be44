/*
 * Binds activity_meitation: a LinearLayout root with a title bar, a Chronometer, a text view and a
 * LottieAnimationView, each found once by ID in the constructor. The two inflate overloads inflate
 * detached, optionally attach the root, and bind; bind only casts the root.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.obraren.page.R;
import com.tools.base.view.BaseCustomTitleBar;

public final class ActivityMeitationBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final BaseCustomTitleBar baseTitleBar;
  @NonNull public final Chronometer chronometerZone;
  @NonNull public final TextView tvConcentrate;
  @NonNull public final LottieAnimationView lottieZone;
  /**
   * No lookup is checked, so any view missing from the layout leaves its field null and fails only
   * on first use.
   */
  private ActivityMeitationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    baseTitleBar = rootView.findViewById(R.id.base_title_bar);
    chronometerZone = rootView.findViewById(R.id.chronometer_zone);
    tvConcentrate = rootView.findViewById(R.id.tv_concentrate);
    lottieZone = rootView.findViewById(R.id.lottie_zone);
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static ActivityMeitationBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static ActivityMeitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params; the root is added to parent explicitly
    // below, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_meitation, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivityMeitationBinding bind(@NonNull View rootView) { return new ActivityMeitationBinding((LinearLayout) rootView); }
}
