/*
 * Binds layout_speed_test_init, a FrameLayout root containing eleven required views: three
 * SpeedValueView instances, a DashboardView, an ad FrameLayout, text views and supporting layouts.
 * inflate always inflates detached, attaches on request, then delegates to bind. bind checks each
 * ID in a fixed order, returning the binding only when every view is found; otherwise it throws an
 * exception naming the first absent ID.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obraren.page.speedtest.speedinit.SpeedValueView;
import com.obraren.secondsenjoy.view.DashboardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;

public final class LayoutSpeedTestInitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SpeedValueView downloadSpeed;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LinearLayout llCurSpeedInfo;

  @NonNull
  public final SpeedValueView networkDelay;

  @NonNull
  public final RelativeLayout rlSpeedScale;

  /**
   * Plain View is the only type needed, so any view class declared under speed_test_result_bg
   * satisfies the lookup.
   */
  @NonNull
  public final View speedTestResultBg;

  @NonNull
  public final TextView tvCurSpeed;

  @NonNull
  public final TextView tvResultTip;

  @NonNull
  public final TextView tvStartSpeed;

  @NonNull
  public final SpeedValueView uploadSpeed;

  @NonNull
  public final DashboardView viewSpeedMeter;

  private LayoutSpeedTestInitBinding(@NonNull FrameLayout rootView, @NonNull SpeedValueView downloadSpeed, @NonNull FrameLayout flAdContainer, @NonNull LinearLayout llCurSpeedInfo, @NonNull SpeedValueView networkDelay, @NonNull RelativeLayout rlSpeedScale, @NonNull View speedTestResultBg, @NonNull TextView tvCurSpeed, @NonNull TextView tvResultTip, @NonNull TextView tvStartSpeed, @NonNull SpeedValueView uploadSpeed, @NonNull DashboardView viewSpeedMeter) {
    this.rootView = rootView;
    this.downloadSpeed = downloadSpeed;
    this.flAdContainer = flAdContainer;
    this.llCurSpeedInfo = llCurSpeedInfo;
    this.networkDelay = networkDelay;
    this.rlSpeedScale = rlSpeedScale;
    this.speedTestResultBg = speedTestResultBg;
    this.tvCurSpeed = tvCurSpeed;
    this.tvResultTip = tvResultTip;
    this.tvStartSpeed = tvStartSpeed;
    this.uploadSpeed = uploadSpeed;
    this.viewSpeedMeter = viewSpeedMeter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedTestInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeedTestInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params at this point; when attachToParent is true it must be
    // non-null for the add below.
    View root = inflater.inflate(R.layout.layout_speed_test_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeedTestInitBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error after a break reports the view that was not
    // found.
    int id;
    // A break exits this block past the return; the code after it runs only when some lookup
    // returned null.
    missingId: {
      id = R.id.download_speed;
      SpeedValueView downloadSpeed = rootView.findViewById(id);
      if (downloadSpeed == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_cur_speed_info;
      LinearLayout llCurSpeedInfo = rootView.findViewById(id);
      if (llCurSpeedInfo == null) {
        break missingId;
      }

      id = R.id.network_delay;
      SpeedValueView networkDelay = rootView.findViewById(id);
      if (networkDelay == null) {
        break missingId;
      }

      id = R.id.rl_speed_scale;
      RelativeLayout rlSpeedScale = rootView.findViewById(id);
      if (rlSpeedScale == null) {
        break missingId;
      }

      id = R.id.speed_test_result_bg;
      View speedTestResultBg = rootView.findViewById(id);
      if (speedTestResultBg == null) {
        break missingId;
      }

      id = R.id.tv_cur_speed;
      TextView tvCurSpeed = rootView.findViewById(id);
      if (tvCurSpeed == null) {
        break missingId;
      }

      id = R.id.tv_result_tip;
      TextView tvResultTip = rootView.findViewById(id);
      if (tvResultTip == null) {
        break missingId;
      }

      id = R.id.tv_start_speed;
      TextView tvStartSpeed = rootView.findViewById(id);
      if (tvStartSpeed == null) {
        break missingId;
      }

      id = R.id.upload_speed;
      SpeedValueView uploadSpeed = rootView.findViewById(id);
      if (uploadSpeed == null) {
        break missingId;
      }

      id = R.id.view_speed_meter;
      DashboardView viewSpeedMeter = rootView.findViewById(id);
      if (viewSpeedMeter == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a layout whose top element is another type fails
      // with ClassCastException even after every lookup succeeds.
      return new LayoutSpeedTestInitBinding((FrameLayout) rootView, downloadSpeed, flAdContainer, llCurSpeedInfo, networkDelay, rlSpeedScale, speedTestResultBg, tvCurSpeed, tvResultTip, tvStartSpeed, uploadSpeed, viewSpeedMeter);
    }
    // Example: if upload_speed is missing, nine lookups succeed, id becomes R.id.upload_speed, the
    // tenth returns null, and the message carries that ID's resource name; view_speed_meter is not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
