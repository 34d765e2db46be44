/*
 * Binds layout_activity_app_info: a LinearLayout root with a title bar, an EditText with a confirm
 * text view, two LinearLayout sections, a SwitchCompat and several text views. All ten children
 * are looked up once in the constructor; inflate inflates detached, optionally attaches, and
 * binds.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;
import com.tools.base.view.BaseCustomTitleBar;

public final class LayoutActivityAppInfoBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final BaseCustomTitleBar baseTitleBar;
  @NonNull public final LinearLayout loginLl;
  @NonNull public final EditText pwdEd;
  @NonNull public final TextView confirmBtn;
  @NonNull public final LinearLayout appInfoLl;
  @NonNull public final TextView appInfoList;
  @NonNull public final SwitchCompat logcatSwitch;
  @NonNull public final TextView logcatTagCheck;
  @NonNull public final TextView deviceInfo;
  @NonNull public final TextView copyDevice;
  /**
   * None of these lookups is checked, so any ID missing from the layout leaves its field null and
   * surfaces only when the field is used.
   */
  private LayoutActivityAppInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    baseTitleBar = rootView.findViewById(R.id.base_title_bar);
    loginLl = rootView.findViewById(R.id.login_ll);
    pwdEd = rootView.findViewById(R.id.pwd_ed);
    confirmBtn = rootView.findViewById(R.id.confirm_btn);
    appInfoLl = rootView.findViewById(R.id.app_info_ll);
    appInfoList = rootView.findViewById(R.id.app_info_list);
    logcatSwitch = rootView.findViewById(R.id.logcat_switch);
    logcatTagCheck = rootView.findViewById(R.id.logcat_tag_check);
    deviceInfo = rootView.findViewById(R.id.device_info);
    copyDevice = rootView.findViewById(R.id.copy_device);
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  @NonNull public static LayoutActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static LayoutActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params since attachToRoot is false; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_app_info, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * bind does nothing beyond the cast, which throws ClassCastException unless rootView is a
   * LinearLayout.
   */
  @NonNull public static LayoutActivityAppInfoBinding bind(@NonNull View rootView) { return new LayoutActivityAppInfoBinding((LinearLayout) rootView); }
}
