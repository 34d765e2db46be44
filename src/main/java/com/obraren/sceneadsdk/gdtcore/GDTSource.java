package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * The GDT (Tencent) ad network: set up with the app id from the SDK params, which its loaders send with server bids.
 */
@Keep
public class GDTSource extends AdSource {
    private String appId;

    @Override
    public void init(Context context, SceneAdParams params) {
        appId = params.getGdtAppId();
        GDTAdSdk.init(context, appId);
        initSucceed();
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("dnVm");
    }
}
