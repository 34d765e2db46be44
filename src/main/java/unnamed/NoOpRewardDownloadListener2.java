/*
 * Implements RewardDownloadCallback with an empty onDataReady, so any supplied data is ignored.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;

/**
 * 一个空的激励下载监听器
 *
 */
public class NoOpRewardDownloadListener2 implements RewardDownloadCallback {
    @Override
    public void onDataReady(RewardDownloadData data) {
    }
}
