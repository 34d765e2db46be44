package com.obraren.sceneadsdk.meishucore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The Meishu ad network.
 */
@Keep
public class MeishuSource extends AdSource {

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1";
    }
}
