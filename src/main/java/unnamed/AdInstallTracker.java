package unnamed;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;

/** Picks up the installs of downloaded ad apps that happened while the SDK was not running. */
public class AdInstallTracker {
    private static final AdInstallTracker INSTANCE = new AdInstallTracker();

    public static AdInstallTracker getInstance() {
        return INSTANCE;
    }

    public void resumeChecks() {
        RewardDownloadManager manager = RewardDownloadManager.getInstance();
        for (RewardDownloadTask task : manager.getTasks().toArray(new RewardDownloadTask[0])) {
            if (task.getPackageName() != null && AppUtils.isAppInstalled(task.getPackageName())) {
                manager.onPackageInstalled(task.getPackageName());
            }
        }
    }
}
