/*
 * Receives the list of reward download tasks once they have been loaded.
 */
package unnamed;


import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;

import java.util.List;

public interface RewardDataListener {
    void onDataLoaded(List<RewardDownloadTask> dataList);
}
