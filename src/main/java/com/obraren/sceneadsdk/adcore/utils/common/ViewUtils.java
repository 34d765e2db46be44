/*
 * Null-tolerant helpers that detach a view or switch its visibility.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * View 工具类
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** 从父容器中移除 */
    public static void removeParent(View view) {
        // Android throws when adding a view that already has a parent, so this detaches it first;
        // null, unattached or non-ViewGroup-parented views are left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** 设为GONE */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
