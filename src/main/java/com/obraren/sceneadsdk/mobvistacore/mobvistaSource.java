package com.obraren.sceneadsdk.mobvistacore;

import android.content.Context;

import androidx.annotation.Keep;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The Mintegral (Mobvista) ad network: set up with the app id and key from the SDK params; its loaders send the
 * app id with server bids.
 */
@Keep
public class mobvistaSource extends AdSource {
    private String appId;

    @Override
    public void init(Context context, SceneAdParams params) {
        appId = params.getMobvistaAppId();
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap(appId, params.getMobvistaAppKey()), context);
        initSucceed();
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }
}
