/*
 * Asks the user to confirm an ad app download. It reads an AdPlanDto from the launching intent and
 * closes at once if the plan or its download info is absent. Otherwise it shows a dialog titled
 * with the app name, whose OK button hands the plan to MustangDownloadManager.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * 广告下载确认：用户确认后交给下载管理器
 */
public class ConfirmDownloadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdPlanDto adPlanDto = (AdPlanDto) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
        if (adPlanDto == null || adPlanDto.getCommonAdDownloadInfo() == null) {
            finish();
            return;
        }
        // Dismissal follows either button, so the activity finishes whether the user confirms or
        // cancels.
        new AlertDialog.Builder(this)
                .setTitle(adPlanDto.getCommonAdDownloadInfo().getAppName())
                .setPositiveButton(android.R.string.ok, (d, w) -> MustangDownloadManager.getInstance(this).download(adPlanDto))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
