/*
 * Single callback that receives reward download data once it is ready.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;

public interface RewardDownloadCallback {
    void onDataReady(RewardDownloadData data);
}
