/*
 * Single callback that receives a reward download task whenever its status changes.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;

/** 奖励下载的状态监听 */
public interface DownloadStatusListener {
    void onStatusChanged(RewardDownloadTask task);
}
