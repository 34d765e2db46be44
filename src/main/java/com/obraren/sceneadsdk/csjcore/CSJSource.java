/*
 * Represents the CSJ source to the ad core. getSourceType returns the string produced by
 * StringDecryptor.decrypt, and @Keep preserves the class under shrinking.
 */
package com.obraren.sceneadsdk.csjcore;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;

/**
 * The Pangle (CSJ) ad network.
 */
@Keep
public class CSJSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }
}
