/*
 * Binds the launch screen layout, whose root is a ConstraintLayout, and exposes its StartupView.
 * Both inflate overloads end in the three-argument one. It inflates the layout detached, adds it
 * to parent only when asked, then passes the new root to bind. bind finds the StartupView and
 * throws NullPointerException naming the missing id if it is absent.
 */
package com.obraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellarix.server.ctschop.R;
import com.obraren.app.StringDecryptor;
import com.obraren.wifipro.module.launch.widgets.StartupView;

/**
 * 启动画面页面视图绑定类。
 * 封装布局中的视图组件，并提供类型安全的访问。
 */
public final class ActivityLaunchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** 启动画面视图 */
    @NonNull
    public final StartupView startupview;

    private ActivityLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull StartupView startupview) {
        this.rootView = rootView;
        this.startupview = startupview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 从已存在的视图创建绑定实例。
     *
     * @param rootView 绑定的根视图
     * @return 创建的绑定实例
     */
    @NonNull
    public static ActivityLaunchBinding bind(@NonNull View rootView) {
        int id = R.id.pz7hgy;
        StartupView startupview = (StartupView) rootView.findViewById(id);
        // If the StartupView is missing, the thrown message carries the id's resource name so the
        // broken layout can be identified.
        if (startupview == null) {
            throw new NullPointerException(StringDecryptor.decrypt("") +
                    rootView.getResources().getResourceName(id));
        }

        // The cast requires the bound root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new ActivityLaunchBinding((ConstraintLayout) rootView, startupview);
    }

    /**
     * 从布局资源创建绑定实例。
     *
     * @param inflater 用于从XML布局资源填充视图的LayoutInflater
     * @return 创建的绑定实例
     */
    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent and no attach, so the caller must add getRoot to a view
        // hierarchy itself.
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
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching, while a non-null parent still supplies the
        // layout params; when attachToParent is true, parent must be non-null for the addView
        // below.
        View root = inflater.inflate(R.layout.pzlp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
