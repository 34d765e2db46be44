/*
 * View binding for layout_fake_common_wifi_list_container: a LinearLayout root holding the Wi-Fi
 * list RecyclerView, a refresh icon, a WiFiInvalidStateView, a Lottie scan animation and a title
 * TextView. inflate turns the layout into views and passes the root to bind, which looks up all
 * five children by id and only then builds the binding, so a binding never holds a null view.
 */
package com.obraren.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.obraren.business.fakepage.wifi.WiFiInvalidStateView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obraren.business.R;

public final class LayoutFakeCommonWifiListContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fakeWifiListRecyclerview;

  @NonNull
  public final ImageView icWifiRefresh;

  @NonNull
  public final WiFiInvalidStateView noOpenWifiState;

  @NonNull
  public final LottieAnimationView scanWifiLottie;

  @NonNull
  public final TextView topTitle;

  /**
   * Private so that bind, after its null checks, is the only way to build one.
   */
  private LayoutFakeCommonWifiListContainerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView fakeWifiListRecyclerview, @NonNull ImageView icWifiRefresh, @NonNull WiFiInvalidStateView noOpenWifiState, @NonNull LottieAnimationView scanWifiLottie, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.fakeWifiListRecyclerview = fakeWifiListRecyclerview;
    this.icWifiRefresh = icWifiRefresh;
    this.noOpenWifiState = noOpenWifiState;
    this.scanWifiLottie = scanWifiLottie;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFakeCommonWifiListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFakeCommonWifiListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fake_common_wifi_list_container, parent, false);
    // The layout is inflated with attachToParent false and added by hand, so the root still gets
    // layout params generated from parent; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFakeCommonWifiListContainerBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails and the block is left, the
    // error names exactly that view.
    int id;
    // Labeled block: each break skips the constructor and falls through to the exception below, so
    // the first missing view in lookup order is reported; with the other four present and
    // top_title absent, the message names top_title.
    missingId: {
      id = R.id.fake_wifi_list_recyclerview;
      RecyclerView fakeWifiListRecyclerview = rootView.findViewById(id);
      if (fakeWifiListRecyclerview == null) {
        break missingId;
      }

      id = R.id.ic_wifi_refresh;
      ImageView icWifiRefresh = rootView.findViewById(id);
      if (icWifiRefresh == null) {
        break missingId;
      }

      id = R.id.no_open_wifi_state;
      WiFiInvalidStateView noOpenWifiState = rootView.findViewById(id);
      if (noOpenWifiState == null) {
        break missingId;
      }

      id = R.id.scan_wifi_lottie;
      LottieAnimationView scanWifiLottie = rootView.findViewById(id);
      if (scanWifiLottie == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new LayoutFakeCommonWifiListContainerBinding((LinearLayout) rootView, fakeWifiListRecyclerview, icWifiRefresh, noOpenWifiState, scanWifiLottie, topTitle);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
