package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class TransferAdLoader extends AbstractAdLoaderDispatcher {

    public TransferAdLoader(AdGroupConfig adGroupConfig) {
        super(adGroupConfig);
        logPrefix = StringDecryptor.decrypt("") + transferKey + StringDecryptor.decrypt("")
                + adGroupConfig.getTag() + StringDecryptor.decrypt("") + transferSuffix
                + StringDecryptor.decrypt("");
    }

    @Override
    protected void updateBiddingWinner(AdLoader curLoader, AdLoader newLoader) {
        if (newLoader != null) {
            // 移除旧的loader
            if (newLoader.getParentAdLoaderStratifyGroup() != null) {
                newLoader.getParentAdLoaderStratifyGroup().removeLoader(newLoader);
            }
            dispatchLoader(transferGroup, newLoader);
        }
    }

    @Override
    public void showAd(Activity activity, int preload) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logCategory);
        AdLoader adLoader = getWinnerLoader();
        if (adLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logCategory);
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) &&
                    adLoader.isHasTransferShow()) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + adLoader.getPositionId(), logCategory);
                // 是缓存广告，二次跳转
                AdLoader transferLoader = findTransferLoader(adLoader.isHighEcpmPoolCache());
                if (transferLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                            + transferLoader.getPositionId(), logCategory);
                    // 关闭之前的loader
                    removeLoader(adLoader);
                    switchLoader(transferLoader);
                    showAd(activity, preload);
                } else {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logCategory);
                    adLoader.showFailStat(StringDecryptor.decrypt(""));
                    notifyError(new ErrorInfo(503, StringDecryptor.decrypt("")));
                }
            } else {
                // 其他展示情况
                adLoader.toEntity(positionInfo, getEntityType(), loaderIndex, adSourceConfig, adChannel).show(activity, preload);
            }
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logCategory);
            transferring = false;
            notifyError(new ErrorInfo(-500, StringDecryptor.decrypt("")));
        }
    }

    @Override
    public boolean handleTransfer() {
        AdLoader adLoader = getWinnerLoader();
        if (adLoader != null) {
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                // 是缓存广告，二次跳转
                AdLoader transferLoader = findTransferLoader(adLoader.isHighEcpmPoolCache());
                if (transferLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                            + transferLoader.getPositionId(), logCategory);
                    // 关闭之前的loader
                    removeLoader(adLoader);
                    switchLoader(transferLoader);
                    return this.handleTransfer();
                }
            }
        } else {
            return false;
        }
        return true;
    }

}
