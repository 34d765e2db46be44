package com.obraren.sceneadsdk.support.functions;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

/** The ad SDK's entrances to its own pages. */
public class FunctionEntrance {
    static final String FEEDBACK_PAGE = "feedback";

    /** Opens the user feedback page (a web page on the SDK's server). */
    public static void launchUserFeedBackActivity(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_URL, NetSeverUtils.getUrl(NetSeverUtils.getHost2(), FEEDBACK_PAGE, null));
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
