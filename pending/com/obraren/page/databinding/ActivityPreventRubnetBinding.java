package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.obraren.fakepage.preventrubnet.view.DetectRubNetFinishView;
import com.obraren.fakepage.preventrubnet.view.DetectingRubNetFinishView;
import com.obraren.fakepage.preventrubnet.view.ReadyDetectRubNetView;
import com.tools.base.view.BaseCustomTitleBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obraren.page.R;

public final class ActivityPreventRubnetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseCustomTitleBar baseTitleBar;

  @NonNull
  public final DetectRubNetFinishView detectRubnetFinish;

  @NonNull
  public final DetectingRubNetFinishView detectingRubnet;

  @NonNull
  public final ReadyDetectRubNetView readyDetectRubnet;

  private ActivityPreventRubnetBinding(@NonNull LinearLayout rootView, @NonNull BaseCustomTitleBar baseTitleBar, @NonNull DetectRubNetFinishView detectRubnetFinish, @NonNull DetectingRubNetFinishView detectingRubnet, @NonNull ReadyDetectRubNetView readyDetectRubnet) {
    this.rootView = rootView;
    this.baseTitleBar = baseTitleBar;
    this.detectRubnetFinish = detectRubnetFinish;
    this.detectingRubnet = detectingRubnet;
    this.readyDetectRubnet = readyDetectRubnet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreventRubnetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreventRubnetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_prevent_rubnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreventRubnetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_title_bar;
      BaseCustomTitleBar baseTitleBar = rootView.findViewById(id);
      if (baseTitleBar == null) {
        break missingId;
      }

      id = R.id.detect_rubnet_finish;
      DetectRubNetFinishView detectRubnetFinish = rootView.findViewById(id);
      if (detectRubnetFinish == null) {
        break missingId;
      }

      id = R.id.detecting_rubnet;
      DetectingRubNetFinishView detectingRubnet = rootView.findViewById(id);
      if (detectingRubnet == null) {
        break missingId;
      }

      id = R.id.ready_detect_rubnet;
      ReadyDetectRubNetView readyDetectRubnet = rootView.findViewById(id);
      if (readyDetectRubnet == null) {
        break missingId;
      }

      return new ActivityPreventRubnetBinding((LinearLayout) rootView, baseTitleBar, detectRubnetFinish, detectingRubnet, readyDetectRubnet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
