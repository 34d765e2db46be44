/*
 * Drives the safe-detect screen, which shows a list of detection steps, a ten-second rotating
 * score animation and a chain of ads. initView gets the SafeDetectViewModel and observes its ad
 * LiveData to swap the video tip for the result panel. It also fills the list from the repo,
 * starts ad preloading into flAdContainer and starts the rotation. The adapter reports progress
 * through onDetectChangeText, which updates the status text and may scroll, and through
 * onDetectFinished, which reveals the finish panel and shows the full-screen ad 800 ms later.
 */
package com.obraren.page.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.app.StringDecryptor;
import com.obraren.page.databinding.FragmentSafeDetectBinding;
import com.obraren.page.safedetect.data.DetectListAdapter;

import unnamed.AppInfoUtils;
import unnamed.ThreadHelper;

@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding> implements DetectListAdapter.OnDetectListener {

    private DetectListAdapter adapter;

    private SafeDetectViewModel viewModel;

    /**
     * Needs viewModel to be set already. initView guarantees this by calling the method only after
     * vm.
     */
    private void initDetectRv() {
        adapter = new DetectListAdapter(false, this);
        binding.rvDetectList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDetectList.setAdapter(adapter);
        binding.rvDetectList.setNestedScrollingEnabled(false);
        binding.rvDetectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 4 dp above and below every item, so neighbouring items sit 8 dp apart.
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        adapter.setData(viewModel.getRepo().buildItems());
    }

    /**
     * Only true has an effect; false leaves both views unchanged.
     */
    private void showDetectResult(Boolean show) {
        if (show) {
            binding.llVideoTip.setVisibility(View.GONE);
            binding.llDetectResult.setVisibility(View.VISIBLE);
        }
    }

    private void showFull() {
        viewModel.showFull();
    }

    private void startIncreasingAnim() {
        // The two animators share a property name but use opposite ranges, 0 to 360 and 0 to -360,
        // so the two images turn in opposite directions.
        ObjectAnimator rotateDecor = ObjectAnimator.ofFloat(binding.ivDecorLine, StringDecryptor.decrypt(""), 0, 360);
        ObjectAnimator rotateBg = ObjectAnimator.ofFloat(binding.ivScoreBg, StringDecryptor.decrypt(""), 0, -360);
        rotateDecor.setDuration(1000);
        rotateBg.setDuration(1000);
        // One run plus nine repeats of 1000 ms each gives ten seconds before onAnimationEnd fires.
        rotateDecor.setRepeatCount(9);
        rotateBg.setRepeatCount(9);
        rotateDecor.setInterpolator(new LinearInterpolator());
        rotateBg.setInterpolator(new LinearInterpolator());
        rotateDecor.setRepeatMode(ObjectAnimator.RESTART);
        rotateBg.setRepeatMode(ObjectAnimator.RESTART);
        rotateDecor.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only rotateDecor has a listener, so its end cleans up both animators and then
                // hides the rlTop header.
                binding.ivDecorLine.clearAnimation();
                rotateDecor.cancel();
                rotateDecor.removeAllListeners();
                rotateBg.cancel();
                rotateBg.removeAllListeners();
                binding.ivScoreBg.clearAnimation();
                binding.rlTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotateDecor.start();
        rotateBg.start();
    }

    @Override
    protected void initView() {
        // Order matters here: the view model must exist before initDetectRv reads its repo and
        // before ads are preloaded into flAdContainer.
        viewModel = vm(this, SafeDetectViewModel.class);
        viewModel.getAdWorkLive().observe(this, this::showDetectResult);
        initDetectRv();
        viewModel.preLoadAdWorker(binding.flAdContainer);
        startIncreasingAnim();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void lazyInit() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDetectChangeText(int position, @NonNull String text) {
        // The cast relies on the LinearLayoutManager set in initDetectRv.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvDetectList.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }

        // 先更新位置最后的索引
        DetectScrollHelper.getInstance()
                // 更新最后的位置
                .update(
                        linearLayoutManager.findLastCompletelyVisibleItemPosition()
                )
                //再尝试滚动
                .smoothScrollIfNeeded(position, binding.rvDetectList, adapter.getDataSource().size());
        // 设置文字
        binding.safetyDetectingTv.setText(text);

    }

    @Override
    public void onDetectFinished() {
        // Slides the finish panel from one full height of itself below its place up to its place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        translateAnimation.setDuration(500);

        binding.llDefectFinish.setVisibility(View.VISIBLE);
        binding.rlWifiDetect.setVisibility(View.GONE);
        // In non-release builds the finish tip is hidden.
        if (!AppInfoUtils.isReleaseBuild()) {
            binding.finishTip.setVisibility(View.GONE);
        }
        binding.llDefectFinish.startAnimation(translateAnimation);

        // The full-screen ad appears 800 ms later, after the 500 ms slide has ended. Closing it
        // starts the interaction-ad step in the view model.
        ThreadHelper.postToMainDelayed(this::showFull, 800);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter before the view is torn down lets the RecyclerView drop its
        // adapter while the fragment instance lives on.
        binding.rvDetectList.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    protected FragmentSafeDetectBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

}
