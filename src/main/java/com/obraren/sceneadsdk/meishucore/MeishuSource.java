/*
 * Registers the Meishu network with the ad core; it overrides only the source type it reports.
 */
package com.obraren.sceneadsdk.meishucore;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;

/**
 * The Meishu ad network.
 */
@Keep
public class MeishuSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }
}
