/*
 * Registers the Kuaishou network with the ad core; it overrides only the source type it reports.
 */
package com.obraren.sceneadsdk.kuaishoucore;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;

/**
 * The Kuaishou ad network.
 */
@Keep
public class KuaiShouSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }
}
