/*
 * Base fragment that injects ARouter fields in onCreate, builds its view binding in onCreateView
 * and runs initView then initData once the view exists. onBackPressed is a hook that a host can
 * query before its own back handling; by default it reports the key as unhandled.
 */
package com.obraren.tool.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 以 ViewBinding 为界面的 Fragment 基类，返回键先交给当前 Fragment 处理
 */
public abstract class AbstractFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the binding is already set in both hooks and is rebuilt
        // whenever the view is recreated.
        initView();
        initData();
    }

    protected abstract VB getBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    /**
     * @return true 表示已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Passing requireActivity() as owner shares one instance with the activity and its other
     * fragments, while passing this keeps a separate instance per fragment.
     */
    protected <T extends ViewModel> T vm(ViewModelStoreOwner owner, Class<T> modelClass) {
        return new ViewModelProvider(owner).get(modelClass);
    }
}
