/*
 * Handles a launch request whose extra is a JSON string. If the action field matches, the payload
 * is parsed into CommonAdDownloadInfo. An installed package is launched and a package event is
 * reported; otherwise the code either opens a market page or falls back to the download path,
 * which shows a confirmation page or hands the request to the download manager. The result is true
 * once the action matches, even if nothing could be done, and false on a mismatch or any
 * exception.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadChecker;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import org.json.JSONObject;

/**
 * 应用跳转处理器
 * <p>
 * 处理应用安装、启动和市场跳转的逻辑
 * </p>
 */
public class AppJumpHandler extends AbstractLaunchHandler {
    
    @Override
    public boolean handleLaunch(Context context, String extra) {
        try {
            JSONObject param = new JSONObject(extra);
            String action = param.optString(StringDecryptor.decrypt(""));
            
            // A missing or different action returns false without reading the payload.
            if (TextUtils.isEmpty(action) || !action.equals(StringDecryptor.decrypt(""))) {
                return false;
            }
            
            String payload = param.optString(StringDecryptor.decrypt(""));
            CommonAdDownloadInfo downloadInfo = JSON.parseObject(payload, CommonAdDownloadInfo.class);
            
            // A payload that parses to null still returns true, so the action is treated as
            // handled even though nothing happens.
            if (downloadInfo == null) {
                return true;
            }
            
            // 检查应用是否已安装
            if (AppUtils.isAppInstall(context, downloadInfo.getPackageName())) {
                // 启动已安装的应用
                AppUtils.launchApp(context, downloadInfo.getPackageName());
                ZhikeDownloadManager.getInstance(context).trackPackageEvent(StringDecryptor.decrypt(""), downloadInfo.getPackageName());
            } else if (downloadInfo.isJumpMarket()) {
                // 跳转到应用市场
                try {
                    Uri marketUri = Uri.parse(StringDecryptor.decrypt("") + downloadInfo.getPackageName());
                    Intent intent = new Intent(StringDecryptor.decrypt(""), marketUri);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when the context passed in is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 跳转失败时改走下载流程
                    startDownloadOrConfirm(context, downloadInfo);
                }
            } else {
                // 开始下载或确认下载
                startDownloadOrConfirm(context, downloadInfo);
            }
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * 开始下载或显示确认页面
     */
    private void startDownloadOrConfirm(Context context, CommonAdDownloadInfo downloadInfo) {
        // Cases: already downloading, or no notify needed, goes straight to the download manager;
        // not downloading, notify needed and not yet confirmed opens the confirm page; not
        // downloading, notify needed and already confirmed does nothing.
        if (!ZhikeDownloadChecker.isDownloading(downloadInfo.getDownloadUrl()) && downloadInfo.isNeedNotify()) {
            if (!ZhikeDownloadChecker.isDownloadConfirmed(downloadInfo.getDownloadUrl())) {
                // 显示确认下载页面
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), downloadInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
            }
        } else {
            // 直接交给下载管理器处理
            ZhikeDownloadManager.getInstance(context).handleDownloadRequest(
                    downloadInfo.getDownloadUrl(),
                    downloadInfo.getAppName(),
                    downloadInfo.getPackageName(),
                    downloadInfo.isNeedNotify());
        }
    }
}
