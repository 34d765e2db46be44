/*
 * Ad source whose only override returns its source type, which it reads through StringDecryptor.
 */
package com.obraren.sceneadsdk.baiducore;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;

/**
 * The Baidu ad network.
 */
@Keep
public class BaiduSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }
}
