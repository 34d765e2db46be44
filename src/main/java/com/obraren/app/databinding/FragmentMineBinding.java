/*
 * Binds the mine-page layout, which exposes only its FrameLayout root and no child views. inflate
 * inflates the layout detached, optionally adds it to parent, and passes the root to bind. bind
 * checks the root for null and casts it.
 */
package com.obraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellarix.server.ctschop.R;
import com.obraren.app.StringDecryptor;

/**
 * 我的页面Fragment的视图绑定类。
 * 封装布局中的视图组件，并提供类型安全的访问。
 */
public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentMineBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * 从已存在的视图创建绑定实例。
     *
     * @param rootView 绑定的根视图
     * @return 创建的绑定实例
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // With no child views to look up, the only check is on the root itself; a null root fails
        // here with a decrypted message and no resource name.
        if (rootView == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentMineBinding((FrameLayout) rootView);
    }

    /**
     * 从布局资源创建绑定实例。
     *
     * @param inflater 用于从XML布局资源填充视图的LayoutInflater
     * @return 创建的绑定实例
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate; the caller attaches getRoot where needed.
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
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the explicit addView below runs only on request; it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.xigy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
