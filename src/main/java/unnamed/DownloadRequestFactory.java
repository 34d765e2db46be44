/*
 * Builds the download task for a plugin entry and its target file path, handing it back typed as a
 * RewardCallback.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

/** 创建插件下载任务，完成后校验MD5 */
class DownloadRequestFactory {

    static RewardCallback createRequest(Context context, PluginListBean bean, String filePath) {
        return new DownloadTask(context, bean, filePath);
    }
}
