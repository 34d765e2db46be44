package com.tools.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.base.fragment.AbstractFragment;

/**
 * 带监听初始化和首次可见时懒加载的 Fragment 基类
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment<VB> {

    protected boolean isLoaded;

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

    protected abstract void initListener();

    /**
     * 首次可见时调用
     */
    public abstract void lazyInit();
}
