/*
 * Registers the Umeng SDK as an ad source. init configures UMConfigure with the app key and secret
 * taken from SceneAdParams, ties Umeng and push logging to the app's own log switch, and points
 * the push agent at the host package's resources. It then reports success to AdSource. The type
 * and version getters identify this source to the ad core.
 */
package com.obraren.sceneadsdk.umengcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.common.impl.JUTrack;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

@Keep
public class UmengSource extends AdSource {
    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        UMConfigure.init(context, sceneAdParams.getUmAppKey(), null, 1, sceneAdParams.getUmAppSecret());
        // One flag read drives both UMConfigure logging and JUTrack debugging, so they stay in
        // step with LogUtils.
        boolean logEnable = LogUtils.isLogEnable();
        UMConfigure.setLogEnabled(logEnable);
        JUTrack.DEBUG = logEnable;

        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName(sceneAdParams.getAppPackageName());

        // Reported only after every setup call above has returned; an exception thrown earlier
        // skips it.
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getVersionCode() {
        return 1011;
    }

    @Override
    public String getVersionName() {
        return StringDecryptor.decrypt("");
    }
}
