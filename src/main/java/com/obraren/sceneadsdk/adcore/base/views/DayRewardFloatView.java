/*
 * A frame layout that holds a reward bean and an auto flag. Setting the bean also sets visibility:
 * the view is hidden when the bean is null and shown otherwise. The only constructor takes
 * attributes, as used when inflating from XML.
 */
package com.obraren.sceneadsdk.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * 当日奖励浮窗
 */
public class DayRewardFloatView extends FrameLayout {
    private boolean auto;
    private AdModuleExcitationBean data;

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setData(AdModuleExcitationBean bean) {
        data = bean;
        // GONE rather than INVISIBLE, so with a null bean the view takes up no space in the
        // layout.
        setVisibility(bean == null ? View.GONE : View.VISIBLE);
    }
}
