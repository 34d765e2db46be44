/*
 * An ErrorAdLoader variant that adds logging around a source that fails. It logs its source type
 * when built and reports a stats event naming the source type and platform after loadAfterInit. On
 * a load failure it writes an error log line.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Locale;

import unnamed.StatsReporter;

public class FailureLoggingAdLoader extends ErrorAdLoader {

    protected FailureLoggingAdLoader(Context context,
                                     AdSource adSource,
                                     PositionConfigBean.PositionConfigItem positionConfigItem,
                                     IAdListener loadListener,
                                     AdWorkerParams workerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, loadListener, workerParams, sceneAdId);
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sourceType);
    }

    @Override
    public void loadAfterInit() {
        // The parent's load runs first; the log and the stats event follow it.
        super.loadAfterInit();
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sourceType);

        String ecpmFailReason = StringDecryptor.decrypt("") + sourceType + StringDecryptor.decrypt("") + adPlatform + StringDecryptor.decrypt("");
        StatsReporter.reportEventWithDetail(context, ecpmFailReason);
    }

    @Override
    protected void onLoadAdFailed(String s) {
        //记录加载失败日志，来源类型为空时改用广告平台
        String positionKey = sourceType;
        // If sourceType is empty or matches the decrypted string compared here, adPlatform is
        // logged in its place.
        if (TextUtils.isEmpty(positionKey) || StringDecryptor.decrypt("").equals(positionKey)) {
            positionKey = adPlatform;
        }
        // Locale.CHINA fixes formatting regardless of the device locale; the arguments are the
        // class name, scene id, position id and the chosen key.
        String log = String.format(Locale.CHINA, StringDecryptor.decrypt(""), FailureLoggingAdLoader.class.getSimpleName(), sceneAdId, positionId, positionKey);
        LogUtils.loge(AD_LOG_TAG, log);
    }
}
