package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;

/** Reminds the user of a downloaded reward app that is not installed yet. */
public class TaskDialog extends Dialog {
    public TaskDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(true);
    }
}
