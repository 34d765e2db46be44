/*
 * Shows a tip with HTML text and an optional icon over the top activity's content. setTipData
 * stores a data tag, the text and the icon URL. showTipDelayed posts applyTip to the main thread
 * after 100 ms; applyTip shows the tip only when the tag matches, then attaches the view to the
 * content frame and makes it visible. dismiss hides the view and removes it from its parent.
 */
package com.obraren.business.view.ad;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obraren.business.R;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

import unnamed.ImageLoadUtils;
import unnamed.ThreadHelper;

/**
 * 广告主页面提示
 * <p>
 * 仅用于提示，不会有点击交互事件
 */
public class AdTipView extends FrameLayout {

    private final Context context;

    private ImageView iconView;
    private TextView tipTextView;

    /**
     * Data tag from setTipData; it is separate from the view tag that attachToParent sets.
     */
    private String tag;
    private String tipText;
    private String iconUrl;

    public AdTipView(@NonNull Context context) {
        this(context, null);
    }

    public AdTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates its layout into itself and starts GONE, so nothing shows until applyTip succeeds.
     */
    public AdTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.business_common_ad_tip, this);
        bindViews();
        setVisibility(GONE);
    }

    private void bindViews() {
        tipTextView = findViewById(R.id.tv_tip);
        iconView = findViewById(R.id.iv_icon);
    }

    /**
     * The view tag marks the attached tip. An existing different instance is removed and replaced,
     * while finding this same view returns early; otherwise this view is detached from any old
     * parent and added at wrap-content size on top.
     */
    private void attachToParent(View parent, String tag) {
        AdTipView findView = (AdTipView) parent.findViewWithTag(tag);
        if (findView != null) {
            if (findView != this) {
                ((ViewGroup) parent).removeView(findView);
            } else {
                return;
            }
        }
        setTag(tag);
        ViewUtils.removeParent(this);
        ((ViewGroup)parent).addView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bringToFront();
    }

    public void dismiss() {
        setVisibility(GONE);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void setTipData(String tag, String tipText, String iconUrl) {
        this.tag = tag;
        this.tipText = tipText;
        this.iconUrl = iconUrl;
    }

    /**
     * 添加到top activity里
     */
    public void attachToTopActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        View parentView = activity.findViewById(android.R.id.content);
        // The class name serves as the view tag, so all instances share one slot per content view.
        final String tag = getClass().getName();
        if (parentView instanceof ViewGroup) {
            parentView.post(() ->attachToParent(parentView, tag));
        }
    }

    public void showTipDelayed(final String tag) {
        ThreadHelper.postToMainDelayed(() -> applyTip(tag), 100L);
    }

    private void applyTip(final String tag) {
        // Example: after setTipData("home", text, url), showTipDelayed("home") shows the tip,
        // while showTipDelayed("other"), an empty tag or empty stored text hides it.
        if (TextUtils.isEmpty(tipText) || TextUtils.isEmpty(tag) || !tag.equals(this.tag)) {
            setVisibility(GONE);
            return;
        }

        tipTextView.setText(Html.fromHtml(tipText));

        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(GONE);
        } else {
            // The icon is requested at 28 dp square, converted to pixels.
            ImageLoadUtils.loadImage(context, iconView, iconUrl, SizeUtils.dp2px(28), SizeUtils.dp2px(28));
            iconView.setVisibility(VISIBLE);
        }

        attachToTopActivity();
        setVisibility(VISIBLE);
    }
}
