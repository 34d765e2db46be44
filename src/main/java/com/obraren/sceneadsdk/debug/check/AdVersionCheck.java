/*
 * Checks, for each CheckAdType, whether its version class is present and which version it reports.
 * needsCheck finds the first type whose version code is below its minimum, shows a long toast
 * repeatedly and schedules VersionErrorRunnable to throw on the UI thread; types that are not
 * integrated are not flagged there. run records the version name of every integrated type, reports
 * each missing type, and adds one coded summary item listing the missing types.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Arrays;
import java.util.List;

class AdVersionCheck extends BaseCheck {

    private final List<CheckAdType> adTypes = Arrays.asList(CheckAdType.values());

    /** package */ AdVersionCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return null;
    }

    @Override
    public boolean needsCheck(Context context) {
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(adType.getFileName());
            // A null versionInfo (class absent) passes this test. Only an integrated type that is
            // too old stops the loop and returns true.
            if (versionInfo != null && versionInfo.code < adType.getMinVersionCode()) {
                String message = StringDecryptor.decrypt("") + adType.getName() + StringDecryptor.decrypt("") + adType.getVersion();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                // 一段时间后崩溃进程
                ThreadUtils.runInUIThreadDelayed(new VersionErrorRunnable(message), 10 * 1000);
                return true;
            }
        }
        return false;
    }

    @Override
    public void run(Context context) {
        StringBuilder noIntegrateSb = new StringBuilder();
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(adType.getFileName());
            String adTypeKey = adType.getName() + StringDecryptor.decrypt("");
            if (versionInfo == null) {
                reportMissing(adTypeKey);

                // Each missing type is followed by a comma, and the comma after the last one is
                // cut off by the substring call below.
                noIntegrateSb.append(StringDecryptor.decrypt("")).append(adTypeKey).append(',');
            } else {
                // An integrated type's version name is recorded through addError, so it ends up in
                // the errors list.
                addError(adTypeKey, versionInfo.getName());
            }
        }

        // Code 100 is used when no type is missing. Otherwise code -1 carries the comma-separated
        // list of missing types.
        if (TextUtils.isEmpty(noIntegrateSb)) {
            addCodedItem(StringDecryptor.decrypt(""), 100, StringDecryptor.decrypt(""));
        } else {
            addCodedItem(StringDecryptor.decrypt(""), -1, noIntegrateSb.substring(0, noIntegrateSb.length() - 1));
        }
    }
}
