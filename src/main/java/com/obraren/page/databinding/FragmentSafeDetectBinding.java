/*
 * Binds fragment_safe_detect, whose root is a NestedScrollView containing eleven required views:
 * text views, an ad container, images, several LinearLayouts, a RelativeLayout and a RecyclerView.
 * inflate inflates without attaching, adds the root to parent on request, then calls bind. bind
 * looks each view up in a fixed order and builds the binding only when all are present; the first
 * null lookup ends the search and raises an exception naming that ID.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;

public final class FragmentSafeDetectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView finishTip;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivDecorLine;

  @NonNull
  public final ImageView ivScoreBg;

  @NonNull
  public final LinearLayout llDefectFinish;

  @NonNull
  public final LinearLayout llDetectResult;

  @NonNull
  public final LinearLayout llVideoTip;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * rlWifiDetect is typed LinearLayout, so the view under rl_wifi_detect must be a LinearLayout or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlWifiDetect;

  @NonNull
  public final RecyclerView rvDetectList;

  @NonNull
  public final TextView safetyDetectingTv;

  private FragmentSafeDetectBinding(@NonNull NestedScrollView rootView, @NonNull TextView finishTip, @NonNull FrameLayout flAdContainer, @NonNull ImageView ivDecorLine, @NonNull ImageView ivScoreBg, @NonNull LinearLayout llDefectFinish, @NonNull LinearLayout llDetectResult, @NonNull LinearLayout llVideoTip, @NonNull RelativeLayout rlTop, @NonNull LinearLayout rlWifiDetect, @NonNull RecyclerView rvDetectList, @NonNull TextView safetyDetectingTv) {
    this.rootView = rootView;
    this.finishTip = finishTip;
    this.flAdContainer = flAdContainer;
    this.ivDecorLine = ivDecorLine;
    this.ivScoreBg = ivScoreBg;
    this.llDefectFinish = llDefectFinish;
    this.llDetectResult = llDetectResult;
    this.llVideoTip = llVideoTip;
    this.rlTop = rlTop;
    this.rlWifiDetect = rlWifiDetect;
    this.rvDetectList = rvDetectList;
    this.safetyDetectingTv = safetyDetectingTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params; the root is added explicitly
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafeDetectBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, updated before each findViewById so it names the missing view
    // after a break.
    int id;
    // Breaking out of this labelled block skips the constructor call and lands on the exception;
    // only a complete set of views reaches the return.
    missingId: {
      id = R.id.finish_tip;
      TextView finishTip = rootView.findViewById(id);
      if (finishTip == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_decor_line;
      ImageView ivDecorLine = rootView.findViewById(id);
      if (ivDecorLine == null) {
        break missingId;
      }

      id = R.id.iv_score_bg;
      ImageView ivScoreBg = rootView.findViewById(id);
      if (ivScoreBg == null) {
        break missingId;
      }

      id = R.id.ll_defect_finish;
      LinearLayout llDefectFinish = rootView.findViewById(id);
      if (llDefectFinish == null) {
        break missingId;
      }

      id = R.id.ll_detect_result;
      LinearLayout llDetectResult = rootView.findViewById(id);
      if (llDetectResult == null) {
        break missingId;
      }

      id = R.id.ll_video_tip;
      LinearLayout llVideoTip = rootView.findViewById(id);
      if (llVideoTip == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_wifi_detect;
      LinearLayout rlWifiDetect = rootView.findViewById(id);
      if (rlWifiDetect == null) {
        break missingId;
      }

      id = R.id.rv_detect_list;
      RecyclerView rvDetectList = rootView.findViewById(id);
      if (rvDetectList == null) {
        break missingId;
      }

      id = R.id.safety_detecting_tv;
      TextView safetyDetectingTv = rootView.findViewById(id);
      if (safetyDetectingTv == null) {
        break missingId;
      }

      // Reached only after all eleven checks pass; the root is cast to NestedScrollView, which
      // must be the layout's top element.
      return new FragmentSafeDetectBinding((NestedScrollView) rootView, finishTip, flAdContainer, ivDecorLine, ivScoreBg, llDefectFinish, llDetectResult, llVideoTip, rlTop, rlWifiDetect, rvDetectList, safetyDetectingTv);
    }
    // Example: if finish_tip and iv_score_bg are both absent, the first check breaks with id =
    // R.id.finish_tip, so only finish_tip appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
