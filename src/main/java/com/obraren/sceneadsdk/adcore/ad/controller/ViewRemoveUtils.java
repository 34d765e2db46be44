/*
 * Calls a callback when an ad view leaves its parent. When a view is given, a hierarchy listener
 * on the parent fires only when that exact view is removed. When none is given, a zero-size
 * ObservableRemoveView is added to the parent, and its own removal fires the callback. Exceptions
 * thrown by the callback are caught and dropped on both paths.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.ObservableRemoveView;

/**
 * @desc 视图移除
 */
public class ViewRemoveUtils {


    /**
     * @param parent       内容父容器
     * @param adView       广告视图
     * @param removeNotify 视图移除回调
     */
    public static void setRemoveCallback(ViewGroup parent, final View adView, final ObservableRemoveView.RemoveCallback removeNotify) {
        // With no parent, nothing is installed and the callback is never called.
        if (parent == null) {
            return;
        }
        if (adView != null) {
            // A ViewGroup holds one hierarchy listener, so this replaces any listener already set,
            // including one from an earlier call here.
            parent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // An identity check: removing any other child of the parent is ignored.
                    if (removeNotify != null && adView == child) {
                        try {
                            removeNotify.onRemove();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            // 未指定视图时，插入一个占位视图监听自身被移除
            ObservableRemoveView removeView = new ObservableRemoveView(parent.getContext());
            // addView(view, width, height) appends the placeholder as the last child with 0×0
            // layout params, so it takes no visible space.
            parent.addView(removeView, 0, 0);
            removeView.setRemoveListener(() -> {
                // The null check runs when the removal fires, so a null callback still leaves the
                // placeholder installed.
                if (removeNotify != null) {
                    try {
                        removeNotify.onRemove();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
