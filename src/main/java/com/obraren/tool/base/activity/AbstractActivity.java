/*
 * Base activity whose onCreate runs a fixed sequence. ARouter injects the routed fields, the
 * subclass builds its view binding, the binding root becomes the content view, and then initView
 * and initData run. Injected fields and the binding are therefore ready in both hooks, and
 * subclasses need not call setContentView themselves.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 以 ViewBinding 为界面的 Activity 基类
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = getBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    protected abstract VB getBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    protected <T extends ViewModel> T vm(ViewModelStoreOwner owner, Class<T> modelClass) {
        // A new provider is built on each call, but the owner's ViewModelStore returns the same
        // instance for the same class. The owner therefore decides how long the ViewModel lives.
        return new ViewModelProvider(owner).get(modelClass);
    }
}
