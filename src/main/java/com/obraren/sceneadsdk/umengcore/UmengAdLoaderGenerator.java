/*
 * Builds ad loaders for the Umeng source. It first logs the request, then compares the source type
 * with a fixed decrypted constant and returns null on a mismatch. Otherwise it hands construction
 * to AdLoaderFactory4 and logs either the class of the loader it got back or a warning when it got
 * none. A null result from this generator means it does not handle the request.
 */
package com.obraren.sceneadsdk.umengcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.AdLoaderFactory4;

/**
 * <pre>
 *     @Description   ：友盟SDK广告加载器创建器
 * </pre>
 *
 */
@Keep
public class UmengAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String statPositionId) {
        // A null source falls back to an empty type and a null configItem to -1, so logging and
        // the type check below never dereference null.
        String sourceType = source == null ? "" : source.getSourceType();
        int adType = configItem == null ? -1 : configItem.getAdType();
        String logTag = StringDecryptor.decrypt("") + statPositionId;
        LogUtils.logi(logTag, StringDecryptor.decrypt("") + sourceType + StringDecryptor.decrypt("") + adType);

        if (!sourceType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            LogUtils.loge(logTag, StringDecryptor.decrypt("") + sourceType + StringDecryptor.decrypt(""));
            return null;
        }

        // The original source and configItem, possibly null, are passed on unchanged rather than
        // the fallback values above.
        AdLoader adLoader = AdLoaderFactory4.createLoader(context, source, configItem, adListener, adWorkerParams, statPositionId);

        // Both outcomes are returned as-is; only the log level differs.
        if (adLoader != null) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + adLoader.getClass().getSimpleName());
        } else {
            LogUtils.logw(logTag, StringDecryptor.decrypt("") + adType + StringDecryptor.decrypt(""));
        }

        return adLoader;
    }
}
