/*
 * A dialog on the given activity. showWithData stores the reward bean and then shows the dialog in
 * one call.
 */
package com.obraren.sceneadsdk.adcore.base.views;

import android.app.Activity;
import android.app.Dialog;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * 离开页面时提示当日奖励的弹窗
 */
public class DayRewardExitTipDialog extends Dialog {
    private AdModuleExcitationBean data;

    public DayRewardExitTipDialog(Activity activity) {
        super(activity);
    }

    public void showWithData(AdModuleExcitationBean bean) {
        data = bean;
        show();
    }
}
