/*
 * RewardDownloadCallback that ignores delivered data, for places requiring a listener.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;

public class NoOpRewardDownloadListener implements RewardDownloadCallback {
    @Override
    public void onDataReady(RewardDownloadData data) {}
}
