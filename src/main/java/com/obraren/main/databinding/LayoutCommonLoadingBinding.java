/*
 * Wraps a loading view whose root is itself the CommonPageLoading, so the one field and getRoot
 * return the same object.
 */
package com.obraren.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obraren.business.view.CommonPageLoading;

public final class LayoutCommonLoadingBinding implements ViewBinding {
  @NonNull
  public final CommonPageLoading commonLoadingView;

  private LayoutCommonLoadingBinding(@NonNull CommonPageLoading commonLoadingView) {
    this.commonLoadingView = commonLoadingView;
  }

  @Override
  @NonNull
  public CommonPageLoading getRoot() {
    return commonLoadingView;
  }

  @NonNull
  public static LayoutCommonLoadingBinding bind(@NonNull View rootView) {
    // No ID lookup is done; the cast throws ClassCastException if the given view is not a
    // CommonPageLoading.
    return new LayoutCommonLoadingBinding((CommonPageLoading) rootView);
  }
}
