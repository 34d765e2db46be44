/*
 * Binds activity_clean_up, whose FrameLayout root holds a button, a close image, a spacer and a
 * WifiBoostResultView. bind looks up each required view in turn and builds the binding only when
 * all are found; otherwise it throws naming the first missing ID. mainContainer is not looked up:
 * it is the root view itself.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.obraren.page.speedup.WifiBoostResultView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;

public final class ActivityCleanUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cleanUpBtn;

  @NonNull
  public final FrameLayout cleanUpFl;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final View topEmptySpace;

  @NonNull
  public final WifiBoostResultView wifiBoostResultView;

  private ActivityCleanUpBinding(@NonNull FrameLayout rootView, @NonNull TextView cleanUpBtn, @NonNull FrameLayout cleanUpFl, @NonNull ImageView close, @NonNull FrameLayout mainContainer, @NonNull View topEmptySpace, @NonNull WifiBoostResultView wifiBoostResultView) {
    this.rootView = rootView;
    this.cleanUpBtn = cleanUpBtn;
    this.cleanUpFl = cleanUpFl;
    this.close = close;
    this.mainContainer = mainContainer;
    this.topEmptySpace = topEmptySpace;
    this.wifiBoostResultView = wifiBoostResultView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent-based layout params;
    // the explicit add below then attaches it, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_clean_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanUpBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each break leaves the labelled block and skips the return, falling through to the exception;
    // lookups run in a fixed order, so only the first absent view is reported.
    missingId: {
      id = R.id.clean_up_btn;
      TextView cleanUpBtn = rootView.findViewById(id);
      if (cleanUpBtn == null) {
        break missingId;
      }

      id = R.id.clean_up_fl;
      FrameLayout cleanUpFl = rootView.findViewById(id);
      if (cleanUpFl == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.top_empty_space;
      View topEmptySpace = rootView.findViewById(id);
      if (topEmptySpace == null) {
        break missingId;
      }

      id = R.id.wifi_boost_result_view;
      WifiBoostResultView wifiBoostResultView = rootView.findViewById(id);
      if (wifiBoostResultView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainContainer, so both fields refer to the
      // same FrameLayout.
      return new ActivityCleanUpBinding((FrameLayout) rootView, cleanUpBtn, cleanUpFl, close, (FrameLayout) rootView, topEmptySpace, wifiBoostResultView);
    }
    // Example: if close is absent, the first two lookups pass, id is R.id.close, and the message
    // ends with that ID's full resource name; top_empty_space is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
