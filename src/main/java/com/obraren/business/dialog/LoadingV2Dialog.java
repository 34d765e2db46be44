/*
 * Loading dialog that shows either a remote animation in a Lottie view, when an image URL is set,
 * or a looping six-frame drawable in a fallback container, when the URL is empty. The URL can be
 * stored before the views are looked up, and init then replays setImageUrl with the stored value
 * so the choice is applied once the views exist.
 */
package com.obraren.business.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.business.R;
import com.obraren.sceneadsdk.base.dialog.AnimationDialog;

import unnamed.ImageLoader;

/**
 * 加载动画弹窗
 */
public class LoadingV2Dialog extends AnimationDialog {
    /**
     * Stays null until init runs, and setImageUrl checks it to tell whether the views are bound;
     * calls made earlier only store the URL.
     */
    private LottieAnimationView lottieAnimationView;
    private ViewGroup defaultAnimation;
    private ImageView defaultAnimationIv;
    /**
     * Built on the first empty-URL call and reused afterwards, so the frames are not rebuilt on
     * later calls.
     */
    private AnimationDrawable animationDrawable;
    private String imageUrl;

    public LoadingV2Dialog(@NonNull Context context) {
        super(context, R.style.v2_animation_dialog);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_loading_v2;
    }

    @Override
    protected void init() {
        lottieAnimationView = findViewById(R.id.lottie_animation_view);
        defaultAnimation = findViewById(R.id.default_animation);
        defaultAnimationIv = findViewById(R.id.default_animation_iv);
        // Reapplies any URL that was set before the views were found.
        setImageUrl(imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (lottieAnimationView != null) {
            // TextUtils.isEmpty treats null and "" alike, so both choose the fallback animation.
            if (TextUtils.isEmpty(imageUrl)) {
                lottieAnimationView.setVisibility(View.GONE);
                if (animationDrawable == null) {
                    defaultAnimation.setVisibility(View.VISIBLE);

                    // Six frames of 100 ms each give a 600 ms cycle.
                    animationDrawable = new AnimationDrawable();
                    animationDrawable.addFrame(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.loading_v2_img_0, null), 100);
                    animationDrawable.addFrame(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.loading_v2_img_1, null), 100);
                    animationDrawable.addFrame(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.loading_v2_img_2, null), 100);
                    animationDrawable.addFrame(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.loading_v2_img_3, null), 100);
                    animationDrawable.addFrame(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.loading_v2_img_4, null), 100);
                    animationDrawable.addFrame(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.loading_v2_img_5, null), 100);
                    // Not one-shot, so the cycle repeats until the drawable is stopped.
                    animationDrawable.setOneShot(false);
                }
                defaultAnimationIv.setImageDrawable(animationDrawable);
                // start is called on every empty-URL call, including when the drawable already
                // exists.
                animationDrawable.start();
            } else {
                lottieAnimationView.setVisibility(View.VISIBLE);
                defaultAnimation.setVisibility(View.GONE);

                // The URL is handed to ImageLoader together with the Lottie view, which was made
                // visible just above.
                ImageLoader.load(lottieAnimationView, imageUrl);
            }
        }
    }
}
