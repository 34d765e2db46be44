/*
 * Wraps an inflated layout with a ConstraintLayout root and typed references to its seven named
 * child views. inflate produces the view tree and hands it to bind, which verifies each child
 * before the private constructor stores them.
 */
package com.obraren.tool.tooldebug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.tooldebug.R;

public final class HuyiActivityDebugUrlBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnQrcode;

  @NonNull
  public final EditText editUrl;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPageTitle;

  private HuyiActivityDebugUrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnQrcode, @NonNull EditText editUrl,
      @NonNull ImageView ivExit, @NonNull TextView tvHint, @NonNull TextView tvLabel,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnQrcode = btnQrcode;
    this.editUrl = editUrl;
    this.ivExit = ivExit;
    this.tvHint = tvHint;
    this.tvLabel = tvLabel;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuyiActivityDebugUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The root is added to parent only afterwards, when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static HuyiActivityDebugUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huyi_activity_debug_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each assignment to id comes just before its lookup, so on an early break id holds the child
   * that was not found. For example, it holds R.id.edit_url if only that view is absent. Views are
   * searched anywhere below rootView.
   */
  @NonNull
  public static HuyiActivityDebugUrlBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_qrcode;
      Button btnQrcode = rootView.findViewById(id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = R.id.edit_url;
      EditText editUrl = rootView.findViewById(id);
      if (editUrl == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = rootView.findViewById(id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = rootView.findViewById(id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the root of the bound tree is some other view
      // type.
      return new HuyiActivityDebugUrlBinding((ConstraintLayout) rootView, btnConfirm, btnQrcode,
          editUrl, ivExit, tvHint, tvLabel, tvPageTitle);
    }
    // The resource name is resolved only on failure, after the block has been left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecryptor.decrypt("") + missingId);
  }
}
