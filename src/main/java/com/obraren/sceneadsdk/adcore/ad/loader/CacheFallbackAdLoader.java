/*
 * Picks which already loaded ad of a group to report as ready and to show, swapping out stale
 * entries first. isReady and showAd both take the next loader that loaded successfully. If it is a
 * cache, VAD or high-eCPM pool cache loader whose show has already been transferred, they ask
 * selectLoader for a replacement, remove the stale loader, select the new one and run again. With
 * no successful loader they defer to parentGroup, and with no parent they report not ready or a
 * show failure.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 缓存降级
 */
public class CacheFallbackAdLoader extends ChainedAdLoader {

    public CacheFallbackAdLoader(AdGroupConfig adGroupConfig) {
        super(adGroupConfig);
        // Built after super returns, so it uses the group index and id as the parent constructor
        // left them.
        logPrefix = StringDecryptor.decrypt("") + groupIndex
                + StringDecryptor.decrypt("") + adGroupConfig.getSceneAdId()
                + StringDecryptor.decrypt("") + groupId
                + StringDecryptor.decrypt("");
    }

    @Override
    public boolean isReady() {

        AdLoader succeedLoader = getNextSucceedLoader();
        //存在已经请求成功的广告加载器
        if (succeedLoader != null) {
            //是缓存、VAD直投或高价池缓存广告且展示已被转移时，尝试换用另一个可用的广告加载器
            if ((succeedLoader.isCache() || succeedLoader.isVADPosIdRequest() || succeedLoader.isHighEcpmPoolCache()) && succeedLoader.isHasTransferShow()) {
                // The stale loader's high-eCPM pool flag is passed on so selectLoader can choose
                // the replacement with that flag in mind.
                AdLoader nextLoader = selectLoader(succeedLoader.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + nextLoader.getPositionId(), logExtra);
                    removeLoader(succeedLoader);
                    onLoaderSelected(nextLoader);
                    // After the swap the whole check repeats on whatever getNextSucceedLoader now
                    // returns.
                    return isReady();
                }
            }
            // This is also reached when a transferred loader has no replacement: isReady still
            // says true, and showAd reports a show failure for that same case.
            return true;
        } else {
            if (parentGroup != null) {
                return parentGroup.isReady();
            } else {
                return false;
            }
        }
    }

    @Override
    public void showAd(Activity activity, int sceneActionType) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""));
        AdLoader succeedLoader = getNextSucceedLoader();
        if (succeedLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""));
            //是缓存、VAD直投或高价池缓存广告且展示已被转移时，尝试换用另一个可用的广告加载器
            if ((succeedLoader.isCache() || succeedLoader.isVADPosIdRequest() || succeedLoader.isHighEcpmPoolCache()) && succeedLoader.isHasTransferShow()) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + succeedLoader.getPositionId());
                AdLoader fallbackAdLoader = selectLoader(succeedLoader.isHighEcpmPoolCache());
                if (fallbackAdLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + fallbackAdLoader.getPositionId());
                    removeLoader(succeedLoader);

                    onLoaderSelected(fallbackAdLoader);

                    // Repeats the check on the newly selected loader, so a replacement that is
                    // itself transferred is swapped again.
                    showAd(activity, sceneActionType);
                } else {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""));

                    // The failure is recorded on the stale loader before the listener hears about
                    // it.
                    succeedLoader.showFailStat(StringDecryptor.decrypt(""));

                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }
            } else {
                succeedLoader.show(activity, sceneActionType);
            }
        } else {
            if (parentGroup != null) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""));
                parentGroup.showAd(activity, sceneActionType);
            } else {
                //反之，展示失败
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""));
                // Clears the selection flag once neither this group nor a parent has anything to
                // show.
                selectionActive = false;
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }
        }
    }
}
