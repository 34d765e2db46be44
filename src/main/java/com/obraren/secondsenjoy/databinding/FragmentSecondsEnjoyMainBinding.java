/*
 * Gives typed references to the views of the fragment_seconds_enjoy_main layout, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and callers holding an
 * already inflated tree can call bind directly. bind resolves the seven child ids in a fixed order
 * and builds the object only when every lookup succeeds, otherwise it throws a
 * NullPointerException naming the first id not found. All fields are final and set once, so an
 * instance is a fixed view of one inflated tree.
 */
package com.obraren.secondsenjoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.textview.MediumTextView;
import com.obraren.app.StringDecryptor;
import com.obraren.business.fakepage.wifi.BaseWiFiListContainer;
import com.obraren.secondsenjoy.R;
import com.obraren.secondsenjoy.view.DashboardView;

public final class FragmentSecondsEnjoyMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how ViewBinding callers get the tree
   * to hand to a fragment or activity.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final ImageView scanWifi;

  @NonNull
  public final DashboardView testView;

  @NonNull
  public final TextView tvSpeedTest;

  @NonNull
  public final MediumTextView wifiConnectTitle;

  @NonNull
  public final MediumTextView wifiConnectTv;

  @NonNull
  public final BaseWiFiListContainer wifiContainer;

  /**
   * Private, so instances come only from bind, which passes arguments only after each lookup has
   * returned non-null.
   */
  private FragmentSecondsEnjoyMainBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView connectIcon, @NonNull ImageView scanWifi, @NonNull DashboardView testView,
      @NonNull TextView tvSpeedTest, @NonNull MediumTextView wifiConnectTitle,
      @NonNull MediumTextView wifiConnectTv, @NonNull BaseWiFiListContainer wifiContainer) {
    this.rootView = rootView;
    this.connectIcon = connectIcon;
    this.scanWifi = scanWifi;
    this.testView = testView;
    this.tvSpeedTest = tvSpeedTest;
    this.wifiConnectTitle = wifiConnectTitle;
    this.wifiConnectTv = wifiConnectTv;
    this.wifiContainer = wifiContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondsEnjoyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondsEnjoyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for, then adds the view by hand: the
    // parent still supplies layout params, and root stays the layout's own root rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_seconds_enjoy_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondsEnjoyMainBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    // Any break skips the return and falls to the error path with id still holding the failed
    // lookup; for example, a missing scan_wifi leaves id equal to R.id.scan_wifi.
    missingId: {
      id = R.id.connect_icon;
      ImageView connectIcon = rootView.findViewById(id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.scan_wifi;
      ImageView scanWifi = rootView.findViewById(id);
      if (scanWifi == null) {
        break missingId;
      }

      id = R.id.test_view;
      DashboardView testView = rootView.findViewById(id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.tv_speed_test;
      TextView tvSpeedTest = rootView.findViewById(id);
      if (tvSpeedTest == null) {
        break missingId;
      }

      id = R.id.wifi_connect_title;
      MediumTextView wifiConnectTitle = rootView.findViewById(id);
      if (wifiConnectTitle == null) {
        break missingId;
      }

      id = R.id.wifi_connect_tv;
      MediumTextView wifiConnectTv = rootView.findViewById(id);
      if (wifiConnectTv == null) {
        break missingId;
      }

      id = R.id.wifiContainer;
      BaseWiFiListContainer wifiContainer = rootView.findViewById(id);
      if (wifiContainer == null) {
        break missingId;
      }

      // The cast needs the passed view to be a NestedScrollView, so binding a different root type
      // fails with ClassCastException after all children were found.
      return new FragmentSecondsEnjoyMainBinding((NestedScrollView) rootView, connectIcon,
          scanWifi, testView, tvSpeedTest, wifiConnectTitle, wifiConnectTv, wifiContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
  }
}
