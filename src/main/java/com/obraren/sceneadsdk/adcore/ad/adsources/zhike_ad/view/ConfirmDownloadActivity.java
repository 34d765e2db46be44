/*
 * Asks the user to confirm a download for one of the SDK's own ads. It reads CommonAdDownloadInfo
 * from the launching intent and closes at once without it. Otherwise it shows a dialog titled with
 * the app name.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import unnamed.ZhikeDownloadManager;

/**
 * 下载确认：用户确认后交给下载管理器
 */
public class ConfirmDownloadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAdDownloadInfo info = (CommonAdDownloadInfo) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
        if (info == null) {
            finish();
            return;
        }
        // OK passes the URL, app name, package and notify flag to ZhikeDownloadManager; dismissal
        // after either button finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(info.getAppName())
                .setPositiveButton(android.R.string.ok, (d, w) -> ZhikeDownloadManager.getInstance(this).handleDownloadRequest(
                        info.getDownloadUrl(), info.getAppName(), info.getPackageName(), info.isNeedNotify()))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
