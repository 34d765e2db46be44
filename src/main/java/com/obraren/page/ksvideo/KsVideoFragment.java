/*
 * Embeds a video feed from the content SDK inside this fragment. On lazy init, and only when
 * AppInfoUtils reports a release build, loadVideo builds VideoParams with this fragment as the
 * listener and asks ContentSdk to load it. The SDK then calls onLoaded, which adds the loader's
 * fragment into the ks_video_fragment container as a child fragment. Load errors are ignored.
 */
package com.obraren.page.ksvideo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentSdk;
import com.obraren.content.video.VideoListener;
import com.obraren.content.video.VideoLoader;
import com.obraren.content.video.VideoParams;
import com.obraren.page.R;
import com.obraren.page.databinding.FragmentKsVideoLayoutBinding;

import unnamed.AppInfoUtils;

@Route(path = "/video/KsVideoFragment")
public class KsVideoFragment extends BaseBindingFragment<FragmentKsVideoLayoutBinding> implements VideoListener {

    /**
     * Every visibility flag is turned on and the detail ad bottom offset is zero. requireActivity
     * throws IllegalStateException if the fragment is not attached, so this must run while
     * attached.
     */
    private void loadVideo() {

        VideoParams params = VideoParams.newBuilder(StringDecryptor.decrypt("AgE="))
                .listener(this)
                .bottomVisibility(true)
                .playVisibility(true)
                .titleVisibility(true)
                .closeVisibility(true)
                .detailAdBottomOffset(0)
                .detailCloseVisibility(true)
                .build();
        ContentSdk.api().load(requireActivity(), params);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void lazyInit() {
        // In non-release builds nothing is loaded and the container stays empty.
        if (AppInfoUtils.isReleaseBuild()) {
            loadVideo();
        }
    }

    @Override
    public void onLoaded(VideoLoader loader) {
        // commitAllowingStateLoss lets the child be added even if the callback arrives after state
        // was saved, though the transaction may then be lost on restore.
        getChildFragmentManager().beginTransaction().add(R.id.ks_video_fragment, loader.loadFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected FragmentKsVideoLayoutBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentKsVideoLayoutBinding.inflate(inflater);
    }

    @Override
    public void onLoadedError(String msg) {

    }
}
