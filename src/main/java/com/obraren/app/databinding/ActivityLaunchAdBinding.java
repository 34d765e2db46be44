/*
 * Binds the launch-ad layout's StartupView for typed access. Its inflate merges the layout
 * straight into the given parent and then binds the parent itself, so getRoot returns that parent,
 * not a freshly inflated view. bind looks the StartupView up by id. When it is absent, bind throws
 * NullPointerException naming the missing resource.
 */
package com.obraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.wellarix.server.ctschop.R;
import com.obraren.app.StringDecryptor;
import com.obraren.wifipro.module.launch.widgets.StartupView;

/**
 * 启动广告页面视图绑定类。
 * 封装布局中的视图组件，并提供类型安全的访问。
 */
public final class ActivityLaunchAdBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /** 启动画面视图 */
    @NonNull
    public final StartupView startupview;

    private ActivityLaunchAdBinding(@NonNull View rootView, @NonNull StartupView startupview) {
        this.rootView = rootView;
        this.startupview = startupview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * 从已存在的视图创建绑定实例。
     *
     * @param rootView 绑定的根视图
     * @return 创建的绑定实例
     */
    @NonNull
    public static ActivityLaunchAdBinding bind(@NonNull View rootView) {
        int id = R.id.pz7hgy;
        StartupView startupview = (StartupView) rootView.findViewById(id);
        if (startupview == null) {
            // The message ends with the resource name of the missing id, so a layout without this
            // view fails when it is bound rather than on later use.
            throw new NullPointerException(StringDecryptor.decrypt("") +
                    rootView.getResources().getResourceName(id));
        }

        return new ActivityLaunchAdBinding(rootView, startupview);
    }

    /**
     * 从布局资源创建绑定实例。
     *
     * @param inflater 用于从XML布局资源填充视图的LayoutInflater
     * @param parent 父视图，不可为null
     * @return 创建的绑定实例
     */
    @NonNull
    public static ActivityLaunchAdBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the layout is inflated directly into it, and a null one is
        // rejected before any inflation happens.
        if (parent == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind below
        // searches parent itself.
        inflater.inflate(R.layout.pzuy, parent);
        return bind(parent);
    }
}
