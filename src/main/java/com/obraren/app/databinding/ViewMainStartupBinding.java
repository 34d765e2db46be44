/*
 * Binds the main startup view: a RelativeLayout root holding an ad FrameLayout and a
 * WiFiProgressBar. bind looks the children up in a fixed order. At the first one missing it leaves
 * the labelled block and throws NullPointerException with that id's resource name. inflate creates
 * the layout detached, optionally adds it to parent, and then calls bind.
 */
package com.obraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.support.R;
import com.obraren.wifipro.module.launch.widgets.WiFiProgressBar;

/**
 * 主界面启动画面视图的绑定类。
 * 封装布局中的视图组件，并提供类型安全的访问。
 */
public final class ViewMainStartupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /** 广告容器 */
    @NonNull
    public final FrameLayout adContainer;

    /** 加载进度条 */
    @NonNull
    public final WiFiProgressBar pbLoading;

    private ViewMainStartupBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull WiFiProgressBar pbLoading) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 从已存在的视图创建绑定实例。
     *
     * @param rootView 绑定的根视图
     * @return 创建的绑定实例
     */
    @NonNull
    public static ViewMainStartupBinding bind(@NonNull View rootView) {
        // 任一子视图缺失时跳出，并以其资源名报错
        int id;
        // The variable id always holds the id last tried, so after a break it names the missing
        // view. For example, if the ad container is found but the progress bar is not, the message
        // names the progress bar's id.
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            // The progress bar id comes from a different package's class than the ad container id.
            id = com.wellarix.server.ctschop.R.id.pzbdyy;
            WiFiProgressBar pbLoading = (WiFiProgressBar) rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }

            // This line is reached only when both lookups succeed, and returning here skips the
            // error path after the block; the root must be a RelativeLayout for the cast.
            return new ViewMainStartupBinding((RelativeLayout) rootView, adContainer, pbLoading);
        }
        // getResourceName turns the numeric id left in id into a readable name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("") +
                missingId);
    }

    /**
     * 从布局资源创建绑定实例。
     *
     * @param inflater 用于从XML布局资源填充视图的LayoutInflater
     * @return 创建的绑定实例
     */
    @NonNull
    public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent; the caller attaches the root.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局资源创建绑定实例。
     *
     * @param inflater 用于从XML布局资源填充视图的LayoutInflater
     * @param parent 可选的父视图
     * @param attachToParent 是否将填充的视图作为子视图附加到父视图中
     * @return 创建的绑定实例
     */
    @NonNull
    public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent only supplies layout params; addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(com.wellarix.server.ctschop.R.layout.bgpp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
