/*
 * Checks whether ModuleService provides a real ISupportService. The EmptyService placeholder
 * counts as missing and is reported with nothing further done. Otherwise, the version name read
 * from a version class is recorded under this check's key when found, and a note is added as a
 * warning.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

/**
 * 支持服务接入检查
 */
final class SupportServiceCheck extends BaseCheck {

    SupportServiceCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    public void run(Context context) {
        ISupportService supportService = ModuleService.getService(ISupportService.class);
        if (supportService instanceof ISupportService.EmptyService) {
            reportMissing(getKey());
        } else {
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(StringDecryptor.decrypt(""));
            if (versionInfo != null) {
                addError(getKey(), versionInfo.name);
            }
            reportNote(getReportKey());
        }
    }

    @Override
    String getKey() {
        return StringDecryptor.decrypt("");
    }

    String getReportKey() {
        return StringDecryptor.decrypt("");
    }

}
