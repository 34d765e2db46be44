/*
 * Gives typed references to the nine child views of the fragment_seconds_enjpy_mine layout, whose
 * root is a ConstraintLayout. A caller either inflates through one of the inflate overloads, which
 * always hand the new tree to bind, or passes an existing tree to bind itself. bind looks up each
 * id in a fixed order and constructs the binding only if all nine are present; the first absent
 * one stops the lookup and is reported in a NullPointerException by its resource name. Every field
 * is final and assigned once, tying an instance to a single inflated tree.
 */
package com.obraren.secondsenjoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.TopViewBottomTextView;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.setting.view.BaseSettingContainer;
import com.obraren.business.view.CustomCircleImageView;
import com.obraren.secondsenjoy.R;

public final class FragmentSecondsEnjpyMineBinding implements ViewBinding {
  /**
   * Private root, reachable only via getRoot as the ViewBinding interface expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final BaseSettingContainer baseSetting;

  @NonNull
  public final TopViewBottomTextView clearCache;

  @NonNull
  public final TopViewBottomTextView feed;

  /**
   * Looked up by its own id as a nested ConstraintLayout, separate from the root of the same type.
   */
  @NonNull
  public final ConstraintLayout functionSpace;

  @NonNull
  public final TopViewBottomTextView logout;

  @NonNull
  public final CustomCircleImageView mineLogo;

  @NonNull
  public final ImageView topSpace;

  /**
   * Private so the only way in is bind, which calls it after confirming every view exists.
   */
  private FragmentSecondsEnjpyMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull TextView appVersion,
      @NonNull BaseSettingContainer baseSetting, @NonNull TopViewBottomTextView clearCache,
      @NonNull TopViewBottomTextView feed, @NonNull ConstraintLayout functionSpace,
      @NonNull TopViewBottomTextView logout, @NonNull CustomCircleImageView mineLogo,
      @NonNull ImageView topSpace) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersion = appVersion;
    this.baseSetting = baseSetting;
    this.clearCache = clearCache;
    this.feed = feed;
    this.functionSpace = functionSpace;
    this.logout = logout;
    this.mineLogo = mineLogo;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondsEnjpyMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondsEnjpyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is this layout's root, which bind
    // needs; when attachToParent is true the view is added to parent afterwards, and parent is
    // still used for layout params either way.
    View root = inflater.inflate(R.layout.fragment_seconds_enjpy_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondsEnjpyMineBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any step lands after the block, where id names the view that was missing; if
    // feed is absent, for example, the exception reports R.id.feed.
    missingId: {
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.base_setting;
      BaseSettingContainer baseSetting = rootView.findViewById(id);
      if (baseSetting == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      TopViewBottomTextView clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.feed;
      TopViewBottomTextView feed = rootView.findViewById(id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.function_space;
      ConstraintLayout functionSpace = rootView.findViewById(id);
      if (functionSpace == null) {
        break missingId;
      }

      id = R.id.logout;
      TopViewBottomTextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mine_logo;
      CustomCircleImageView mineLogo = rootView.findViewById(id);
      if (mineLogo == null) {
        break missingId;
      }

      id = R.id.top_space;
      ImageView topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // Requires the given root to be a ConstraintLayout; any other type throws ClassCastException
      // here, only after all nine lookups succeeded.
      return new FragmentSecondsEnjpyMineBinding((ConstraintLayout) rootView, appName, appVersion,
          baseSetting, clearCache, feed, functionSpace, logout, mineLogo, topSpace);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message
    // identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
  }
}
