/*
 * Fragment base for subclasses that supply a layout id: the layout is inflated and wrapped as a
 * ViewBinding.
 */
package com.tools.base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 以布局资源为界面的 Fragment 基类
 */
public abstract class BaseFragment extends BaseBindingFragment<ViewBinding> {

    protected String mTabName;

    @Override
    protected ViewBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(layoutResID(), container, false);
        // ViewBinding has the single method getRoot(), so a lambda that returns the inflated view
        // serves as the binding.
        return () -> root;
    }

    protected View findViewById(int id) {
        return binding.getRoot().findViewById(id);
    }

    protected abstract int layoutResID();
}
