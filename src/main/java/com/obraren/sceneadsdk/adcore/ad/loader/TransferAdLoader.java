/*
 * Shows an ad group's winning loader, swapping it for another loader when the winner is a cached,
 * VAD-position or high-eCPM-pool ad flagged for transfer show. showAd and hasPendingLoader run the
 * same swap. Each picks a replacement with selectLoader, drops the old winner with removeLoader,
 * makes the replacement the winner with onLoaderSelected, then calls itself again. The chain stops
 * once the winner no longer needs a transfer or no replacement is found. A new bidding winner is
 * taken out of its stratify group and stored in the cache under cacheKey.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class TransferAdLoader extends AbstractAdLoaderDispatcher {

    public TransferAdLoader(AdGroupConfig adGroupConfig) {
        super(adGroupConfig);
        // The log prefix joins the inherited groupIndex and groupId with the config's scene ad id,
        // so each log line from this dispatcher names its group.
        logPrefix = StringDecryptor.decrypt("") + groupIndex + StringDecryptor.decrypt("")
                + adGroupConfig.getSceneAdId() + StringDecryptor.decrypt("") + groupId
                + StringDecryptor.decrypt("");
    }

    @Override
    protected void updateBiddingWinner(AdLoader curLoader, AdLoader newLoader) {
        // A null winner leaves the cache untouched, and curLoader is not used at all.
        if (newLoader != null) {
            // 移除旧的loader
            if (newLoader.getParentAdLoaderStratifyGroup() != null) {
                // The loader leaves its old stratify group before it is cached, so that group no
                // longer holds it.
                newLoader.getParentAdLoaderStratifyGroup().removeLoader(newLoader);
            }
            saveToCache(cacheKey, newLoader);
        }
    }

    @Override
    public void showAd(Activity activity, int preload) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
        AdLoader adLoader = getWinnerLoader();
        if (adLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) &&
                    adLoader.isHasTransferShow()) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + adLoader.getPositionId(), logExtra);
                // 是缓存广告，二次跳转
                AdLoader transferLoader = selectLoader(adLoader.isHighEcpmPoolCache());
                // With no replacement the attempt ends: the stale winner records a show failure
                // and listeners get error 503.
                if (transferLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                            + transferLoader.getPositionId(), logExtra);
                    // 关闭之前的loader
                    removeLoader(adLoader);
                    onLoaderSelected(transferLoader);
                    // The recursive call checks the new winner again, and it recurses further only
                    // while each new winner still needs a transfer.
                    showAd(activity, preload);
                } else {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
                    adLoader.showFailStat(StringDecryptor.decrypt(""));
                    notifyError(new ErrorInfo(503, StringDecryptor.decrypt("")));
                }
            } else {
                // 其他展示情况
                adLoader.show(activity, preload);
            }
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            // With no winner, selectionActive is cleared before the -500 error is sent.
            selectionActive = false;
            notifyError(new ErrorInfo(-500, StringDecryptor.decrypt("")));
        }
    }

    @Override
    public boolean hasPendingLoader() {
        // This is not a plain query: it swaps the winner in place, so calling it changes what
        // showAd later shows.
        AdLoader adLoader = getWinnerLoader();
        if (adLoader != null) {
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                // 是缓存广告，二次跳转
                AdLoader transferLoader = selectLoader(adLoader.isHighEcpmPoolCache());
                if (transferLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                            + transferLoader.getPositionId(), logExtra);
                    // 关闭之前的loader
                    removeLoader(adLoader);
                    onLoaderSelected(transferLoader);
                    return this.hasPendingLoader();
                }
            }
        } else {
            return false;
        }
        // Reached when a winner exists that needs no transfer, or needs one but no replacement was
        // found; both cases count as pending.
        return true;
    }

}
