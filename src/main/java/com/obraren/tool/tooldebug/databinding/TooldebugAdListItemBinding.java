/*
 * Binds the four child views of the ad list item layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view hierarchy and pass it to bind.
 * Bind finds each view by id and fails at once if any one is absent.
 */
package com.obraren.tool.tooldebug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.tooldebug.R;

/**
 * Instances are created only through bind, so every public field is non-null once a caller holds a
 * binding.
 */
public final class TooldebugAdListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvOtherMsg;

  @NonNull
  public final TextView tvPositionName;

  private TooldebugAdListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivState,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvOtherMsg,
      @NonNull TextView tvPositionName) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvErrorMsg = tvErrorMsg;
    this.tvOtherMsg = tvOtherMsg;
    this.tvPositionName = tvPositionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooldebugAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooldebugAdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attachment is done explicitly
    // below. The parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tooldebug_ad_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooldebugAdListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_other_msg;
      TextView tvOtherMsg = rootView.findViewById(id);
      if (tvOtherMsg == null) {
        break missingId;
      }

      id = R.id.tv_position_name;
      TextView tvPositionName = rootView.findViewById(id);
      if (tvPositionName == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout raises
      // ClassCastException here.
      return new TooldebugAdListItemBinding((ConstraintLayout) rootView, ivState, tvErrorMsg,
          tvOtherMsg, tvPositionName);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
  }
}
