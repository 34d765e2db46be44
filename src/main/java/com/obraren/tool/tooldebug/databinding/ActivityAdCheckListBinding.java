/*
 * Holds typed references to the views of one screen layout, found once so callers avoid repeated
 * lookups. Callers either let inflate build the tree, which then calls bind, or pass an already
 * inflated root to bind directly. bind checks every expected child and only then builds the
 * instance through the private constructor, so every public field is non-null after construction.
 * The root must be a ConstraintLayout.
 */
package com.obraren.tool.tooldebug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.tooldebug.R;

public final class ActivityAdCheckListBinding implements ViewBinding {

  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FrameLayout flLoadingLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbFail;

  @NonNull
  public final RadioGroup rgFilter;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvLoadState;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressTitle;

  private ActivityAdCheckListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull Button btnRefresh, @NonNull Button btnSearch,
      @NonNull EditText etSearch, @NonNull View fakeStatusBar,
      @NonNull FrameLayout flLoadingLayout, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull RadioButton rbAll, @NonNull RadioButton rbFail,
      @NonNull RadioGroup rgFilter, @NonNull RecyclerView rvList, @NonNull TextView tvFilter,
      @NonNull TextView tvLoadState, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnRefresh = btnRefresh;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.fakeStatusBar = fakeStatusBar;
    this.flLoadingLayout = flLoadingLayout;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rbAll = rbAll;
    this.rbFail = rbFail;
    this.rgFilter = rgFilter;
    this.rvList = rvList;
    this.tvFilter = tvFilter;
    this.tvLoadState = tvLoadState;
    this.tvProgress = tvProgress;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityAdCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached (third argument false) and added by hand afterwards, so
   * bind runs the same way in both cases. Passing true for attachToParent with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityAdCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ad_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole tree under rootView, so the views need not be direct children.
   * The id variable is reassigned just before each lookup, so when the labeled block is left early
   * it still holds the id that failed. With btn_search absent, the break leaves id equal to
   * R.id.btn_search, and the message names that resource.
   */
  @NonNull
  public static ActivityAdCheckListBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by resource name.
    int id;
    // Reaching the end of this block means every view was found. Any break skips the return and
    // falls through to the error path below.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fl_loading_layout;
      FrameLayout flLoadingLayout = rootView.findViewById(id);
      if (flLoadingLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_fail;
      RadioButton rbFail = rootView.findViewById(id);
      if (rbFail == null) {
        break missingId;
      }

      id = R.id.rg_filter;
      RadioGroup rgFilter = rootView.findViewById(id);
      if (rgFilter == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_load_state;
      TextView tvLoadState = rootView.findViewById(id);
      if (tvLoadState == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      TextView tvProgressTitle = rootView.findViewById(id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // all children were found.
      return new ActivityAdCheckListBinding((ConstraintLayout) rootView, adContainer, btnRefresh,
          btnSearch, etSearch, fakeStatusBar, flLoadingLayout, ivBack, progressBar, rbAll, rbFail,
          rgFilter, rvList, tvFilter, tvLoadState, tvProgress, tvProgressTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource, in
    // place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecryptor.decrypt("") + missingId);
  }
}
