/*
 * Binds the welfare-page wrapper layout. Its FrameLayout root is also exposed as flContent, and an
 * inner FrameLayout container is found by id. inflate creates the layout detached, optionally adds
 * it to parent, and hands the root to bind. bind casts the root and looks up the container,
 * throwing NullPointerException with the resource name if it is absent.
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
 * 福利页面容器Fragment的视图绑定类。
 * 封装布局中的视图组件，并提供类型安全的访问。
 */
public final class FragmentFuliWrapperBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /** 主内容容器，即根视图 */
    @NonNull
    public final FrameLayout flContent;

    /** 福利内容容器 */
    @NonNull
    public final FrameLayout fuliFrContainer;

    /**
     * flContent and rootView receive the same object from bind, so both fields refer to one view.
     */
    private FragmentFuliWrapperBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
            @NonNull FrameLayout fuliFrContainer) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.fuliFrContainer = fuliFrContainer;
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
    public static FragmentFuliWrapperBinding bind(@NonNull View rootView) {
        // 根视图本身即为 flContent
        FrameLayout flContent = (FrameLayout) rootView;

        int id = R.id.jut4;
        // The container is searched anywhere under the root, not only among its direct children.
        FrameLayout fuliFrContainer = (FrameLayout) rootView.findViewById(id);
        // A missing container raises NullPointerException with the id's resource name appended,
        // instead of producing a binding that holds null.
        if (fuliFrContainer == null) {
            throw new NullPointerException(StringDecryptor.decrypt("") +
                    rootView.getResources().getResourceName(id));
        }

        // The root is cast again, so it must be a FrameLayout or ClassCastException is thrown
        // before the binding is built.
        return new FragmentFuliWrapperBinding((FrameLayout) rootView, flContent, fuliFrContainer);
    }

    /**
     * 从布局资源创建绑定实例。
     *
     * @param inflater 用于从XML布局资源填充视图的LayoutInflater
     * @return 创建的绑定实例
     */
    @NonNull
    public static FragmentFuliWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflate: there is no parent and nothing is attached.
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
    public static FragmentFuliWrapperBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so layout params can come from parent while the add happens
        // explicitly below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.xi0p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
