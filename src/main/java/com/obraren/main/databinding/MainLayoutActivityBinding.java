/*
 * Inflates main_layout_activity and collects its container, its included loading view and the
 * error ViewStub into final fields. inflate always inflates without attaching, optionally adds the
 * root to parent, and hands it to bind, which resolves all three views or throws.
 */
package com.obraren.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.main.R;

public final class MainLayoutActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LayoutCommonLoadingBinding loading;

  @NonNull
  public final ViewStub viewStubError;

  private MainLayoutActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LayoutCommonLoadingBinding loading, @NonNull ViewStub viewStubError) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.viewStubError = viewStubError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the add happens below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_layout_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutActivityBinding bind(@NonNull View rootView) {
    FrameLayout container = rootView.findViewById(R.id.container);
    View loading = rootView.findViewById(R.id.loading);
    ViewStub viewStubError = rootView.findViewById(R.id.view_stub_error);
    // One check covers all three views, so the message does not say which ID was missing.
    if (container == null || loading == null || viewStubError == null) {
      throw new NullPointerException("Missing required view in main_layout_activity");
    }
    // The loading view is wrapped by LayoutCommonLoadingBinding.bind, so it must itself be a
    // CommonPageLoading or the cast there fails.
    return new MainLayoutActivityBinding((FrameLayout) rootView, container, LayoutCommonLoadingBinding.bind(loading), viewStubError);
  }
}
