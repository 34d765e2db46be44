/*
 * Parses a JSON command string and, when its command field matches one expected value, turns the
 * embedded body into an AdPlanDto and acts on its CommonAdDownloadInfo. If the package is
 * installed, the app is launched and an event is reported. Otherwise a market-style URI is opened
 * when isJumpMarket is set, or the code falls back to handleDownloadAd. handleDownloadAd then
 * either shows ConfirmDownloadActivity or hands the plan to MustangDownloadManager. handleLaunch
 * returns true once the command matches, and false for any other command or any exception.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadHelper;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import org.json.JSONObject;

/**
 * desc   : 广告落地页处理
 */
public class AdJumpHandler extends AbstractLaunchHandler {

    /**
     * The result tells whether this handler consumed the action; every JSON or parsing failure is
     * caught at the end and reported as false.
     */
    @Override
    public boolean handleLaunch(Context context, String action) {
        try {
            JSONObject commandJson = new JSONObject(action);
            String command;
            // optString returns an empty string rather than null for a missing key, so the isEmpty
            // check covers both an absent and a blank command.
            command = commandJson.optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(command)) {
                if (command.equals(StringDecryptor.decrypt(""))) {
                    String body = commandJson.optString(StringDecryptor.decrypt(""));
                    // A body that fails to parse throws here, and a null result throws on the next
                    // line; the outer catch turns both into a false return.
                    AdPlanDto adPlanDto = JSON.parseObject(body, AdPlanDto.class);

                    // A null info does nothing, but the matched command still returns true below.
                    CommonAdDownloadInfo info = adPlanDto.getCommonAdDownloadInfo();
                    if (info != null) {
                        if (AppUtils.isAppInstall(context, info.getPackageName())) {
                            AppUtils.launchApp(context, info.getPackageName());
                            // The event is reported with the same package name right after the
                            // launch call.
                            MustangDownloadManager.getInstance(context)
                                    .reportEvent(StringDecryptor.decrypt(""), info.getPackageName());
                        } else if (info.isJumpMarket()) {
                            try {
                                // The market URI is the fixed prefix with the package name
                                // appended.
                                Uri uri = Uri.parse(StringDecryptor.decrypt("") + info.getPackageName());
                                Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
                                // NEW_TASK is needed because the context may not be an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // If no activity accepts the intent and startActivity throws, the
                                // download path runs instead so the ad still gets handled.
                                e.printStackTrace();
                                handleDownloadAd(context, adPlanDto);
                            }
                        } else {
                            handleDownloadAd(context, adPlanDto);
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Expects a non-null plan and info, as handleLaunch ensures. The confirmation screen opens
     * only when the file is not downloaded, notification is required and no download is running.
     * For example, not downloaded, needNotify true and already downloading does nothing. Every
     * other case goes to the download manager.
     */
    private void handleDownloadAd(Context context, AdPlanDto adPlanDto) {

        CommonAdDownloadInfo info = adPlanDto.getCommonAdDownloadInfo();
        if (!DownloadHelper.isDownloaded(info.getDownloadUrl()) && info.isNeedNotify()) {
            if (!DownloadHelper.isDownloading(info.getDownloadUrl())) {
                // 弹出下载确认弹窗
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                // The whole AdPlanDto travels as an intent extra, so ConfirmDownloadActivity
                // receives the plan without another lookup.
                intent.putExtra(StringDecryptor.decrypt(""), adPlanDto);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
            }
        } else {
            // 交由下载管理器处理
            MustangDownloadManager.getInstance(context).download(adPlanDto);
        }
    }

}
