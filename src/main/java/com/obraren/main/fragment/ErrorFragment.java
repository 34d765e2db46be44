/*
 * A fragment that shows a fixed error layout and can show a toast each time it starts. newInstance
 * stores the toast flag in the argument bundle, and onStart reads it back, so the flag survives
 * when the framework recreates the fragment. The other lifecycle overrides call super first and
 * then report the same event to the Sensors analytics fragment tracker.
 */
package com.obraren.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.app.StringDecryptor;
import com.obraren.main.R;

import unnamed.ToastHelper;

/**
 * 错误页面
 */
public class ErrorFragment extends Fragment {

    /**
     * Argument key that both newInstance and onStart use for the toast flag, so the two sides
     * always match.
     */
    private static final String KEY_IS_SHOW_TOAST = StringDecryptor.decrypt("");

    /**
     * Defaults to true, so a fragment created without arguments still shows the toast.
     */
    private boolean isShowToast = true;

    /**
     * Use this factory rather than a constructor parameter, because the fragment manager keeps the
     * arguments set here and restores them when it recreates the fragment.
     */
    public static ErrorFragment newInstance(boolean isShowToast) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SHOW_TOAST, isShowToast);
        ErrorFragment errorFragment = new ErrorFragment();
        errorFragment.setArguments(bundle);
        return errorFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_error_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is read again on every start, and the toast shows again each time the fragment
        // returns to the started state.
        if (getArguments() != null){
            isShowToast = getArguments().getBoolean(KEY_IS_SHOW_TOAST);
        }
        if (isShowToast) {
            ToastHelper.showToast(getContext(), StringDecryptor.decrypt(""));
        }
    }

    /**
     * In each tracked override, super runs before the tracker call, so the tracker sees the state
     * after the framework has handled the event.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(ErrorFragment.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(ErrorFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(ErrorFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(ErrorFragment.this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(ErrorFragment.this, isVisibleToUser);
    }
}
