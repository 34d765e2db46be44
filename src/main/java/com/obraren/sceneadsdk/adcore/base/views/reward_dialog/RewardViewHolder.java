/*
 * Base class for reward dialog view holders. The constructor inflates the subclass layout into a
 * root view that is not attached to the parent and keeps the listener for subclasses. Children are
 * looked up by id through unchecked generic casts, and bindData fills the views from an
 * AdModuleExcitationBean.
 */
package com.obraren.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

public abstract class RewardViewHolder {

    @LayoutRes
    abstract int getLayoutId();

    private final View rootView;
    RewardDialogListener listener;

    public RewardViewHolder(Context context, ViewGroup parent, RewardDialogListener listener) {
        this.listener = listener;
        // getLayoutId runs inside this constructor, before the subclass field initializers run, so
        // an override must return a constant rather than read instance fields.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }

    public <T extends View> T findChildView(@IdRes int id) {
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }

    public abstract void bindData(AdModuleExcitationBean data);
}
