package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;

/** Hears the status changes of the reward downloads. */
public interface DownloadStatusListener {
    void onStatusChanged(RewardDownloadTask task);
}
