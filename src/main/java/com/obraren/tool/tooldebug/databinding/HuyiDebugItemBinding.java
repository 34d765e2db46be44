/*
 * Wraps a layout whose root is itself a single TextView, exposing it both through getRoot and as
 * testModeSwitch.
 */
package com.obraren.tool.tooldebug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.tooldebug.R;

public final class HuyiDebugItemBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView testModeSwitch;

  private HuyiDebugItemBinding(@NonNull TextView rootView, @NonNull TextView testModeSwitch) {
    this.rootView = rootView;
    this.testModeSwitch = testModeSwitch;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HuyiDebugItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuyiDebugItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huyi_debug_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookup happens: rootView is cast to TextView and used for both fields, so they refer
   * to the same object. A root of another type throws ClassCastException.
   */
  @NonNull
  public static HuyiDebugItemBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException with its own message before the casts
    // run.
    if (rootView == null) {
      throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    TextView testModeSwitch = (TextView) rootView;

    return new HuyiDebugItemBinding((TextView) rootView, testModeSwitch);
  }
}
