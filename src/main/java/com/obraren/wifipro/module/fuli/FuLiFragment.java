/*
 * Hosts a SceneWebFragment in the view with id jut4 and creates it lazily, only once this
 * fragment's view exists and the fragment is visible. initView marks the view as created.
 * onActivityCreated and setUserVisibleHint each call initFragment when both conditions hold.
 * initFragment builds the child a single time and reads the URL from the arguments just before.
 * Once the child exists, visibility hints and back presses are passed on to it.
 */
package com.obraren.wifipro.module.fuli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellarix.server.ctschop.R;
import com.obraren.app.databinding.FragmentFuliWrapperBinding;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;
import com.obraren.tool.base.fragment.AbstractFragment;

public class FuLiFragment extends AbstractFragment<FragmentFuliWrapperBinding>{
    private String mTitle;
    private String mUrl;
    private SceneWebFragment mSceneSdkSignFragment;
    private boolean mIsPause = false;  //fragment状态是否为onPause后走到onResume
    private boolean isVisibleToUser;

    private boolean mIsCreateViewed = false;

    private void parseArguments() {
        // Without arguments both fields stay null, so the child receives a null URL.
        if (getArguments() == null) return;
        // The title falls back to an empty string when its key is absent; the URL has no fallback.
        mTitle = getArguments().getString(StringDecryptor.decrypt(""), "");
        mUrl = getArguments().getString(StringDecryptor.decrypt(""));
    }

    @Override
    protected void initData() {

    }

    protected void initFragment() {

        // The null check stops the child from being added twice when both onActivityCreated and
        // setUserVisibleHint reach this method.
        if (mSceneSdkSignFragment == null) {
            mSceneSdkSignFragment = SceneWebFragment.newInstance();
            parseArguments();
            mSceneSdkSignFragment.setUrl(mUrl);
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, instead of throwing.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.jut4, mSceneSdkSignFragment, StringDecryptor.decrypt(""))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {
        mIsCreateViewed = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /* 刚进入界面 setUserVisibleHint 还未调用初始化会导致延迟，如果对用户可见则初始化 */
        if (getUserVisibleHint() && mIsCreateViewed) {
            initFragment();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, leaving the press to the caller, until the child exists or when the child
        // does not consume it.
        return mSceneSdkSignFragment != null && mSceneSdkSignFragment.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected FragmentFuliWrapperBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentFuliWrapperBinding.inflate(inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && mIsCreateViewed) {
            initFragment();
        }
        // Before initFragment has run there is no child, so the hint goes nowhere.
        if (mSceneSdkSignFragment != null) {
            mSceneSdkSignFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
