package com.tools.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.base.fragment.AbstractFragment;

/**
 * 带监听初始化和首次可见时懒加载的 Fragment 基类
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment<VB> {

    protected boolean isLoaded;
    private final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResult);

    /** 打开页面并把结果交给 onActivityResult(ActivityResult) */
    protected ActivityResultLauncher<Intent> getActivityResultLauncher() {
        return activityResultLauncher;
    }

    public void onActivityResult(ActivityResult result) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && !isHidden()) {
            isLoaded = true;
            lazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isLoaded && !hidden && isResumed()) {
            isLoaded = true;
            lazyInit();
        }
    }

    protected abstract void initListener();

    /**
     * 首次可见时调用
     */
    public abstract void lazyInit();
}
