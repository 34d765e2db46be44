/*
 * Singleton that tells RewardDownloadManager about each pending reward-download task whose package
 * is now installed on the device.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;

/** 检查SDK未运行时安装的广告应用 */
public class AdInstallTracker {
    private static final AdInstallTracker INSTANCE = new AdInstallTracker();

    public static AdInstallTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Iterates over an array copy, so no iterator over the manager's list is open while
     * onPackageInstalled runs. Tasks with no package name are skipped.
     */
    public void resumeChecks() {
        RewardDownloadManager manager = RewardDownloadManager.getInstance();
        for (RewardDownloadTask task : manager.getTasks().toArray(new RewardDownloadTask[0])) {
            if (task.getPackageName() != null && AppUtils.isAppInstalled(task.getPackageName())) {
                manager.onPackageInstalled(task.getPackageName());
            }
        }
    }
}
