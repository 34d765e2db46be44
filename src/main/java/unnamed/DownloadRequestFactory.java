package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

/** Makes the download of one plugin file: a {@link DownloadTask} that checks the file's MD5 when done. */
class DownloadRequestFactory {

    static RewardCallback createRequest(Context context, PluginListBean bean, String filePath) {
        return new DownloadTask(context, bean, filePath);
    }
}
