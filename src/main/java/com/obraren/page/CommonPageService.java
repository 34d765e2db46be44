/*
 * Implements CommerceService so other parts of the app can open this module's pages. Route checks
 * go to PageRouter, and keyed launches open ARouterShellActivity with the key as an extra.
 * doLaunch maps substrings of a key onto the settings, prevent-rub-net or memory-clean pages. Most
 * launches go through ActivityJumper by class. The two that attach an extra build an Intent
 * against the current top activity and do nothing when there is none. init keeps no state.
 */
package com.obraren.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.fakepage.directlink.DirectLinkActivity;
import com.obraren.fakepage.memoryclean.MemoryCleanActivity;
import com.obraren.fakepage.preventrubnet.PreventRubNetActivity;
import com.obraren.page.appinfo.AppInfoActivity;
import com.obraren.page.arouter.ARouterShellActivity;
import com.obraren.page.arouter.PageRouter;
import com.obraren.page.other.DisconnectRemindActivity;
import com.obraren.page.other.MeditationActivity;
import com.obraren.page.setting.SettingActivity;

import unnamed.ActivityJumper;
import unnamed.CommerceService;

@Keep
public class CommonPageService implements CommerceService {


    @Override
    public void init(Application context) {

    }

    @Override
    public boolean checkLaunchARouterShellActivity(String key) {
        return PageRouter.containsRoute(key);
    }

    @Override
    public void launchARouterShellActivity(String key) {
        // The top activity is the Context that starts the Intent, so the launch stays in that
        // activity's task. When no activity is on top, the request is dropped without any error.
        Context activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ARouterShellActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), key);
            activity.startActivity(intent);
        }
    }

    /**
     * The checks run in order and the first match wins, so a key containing several markers opens
     * the settings page before the others. Returns false when nothing matches, so the caller can
     * handle the key some other way.
     */
    @Override
    public boolean doLaunch(String key) {
        if (key.contains(StringDecryptor.decrypt(""))) {
            launchSettingActivity();
            return true;

        } else if (key.contains(StringDecryptor.decrypt(""))) {
            launchPreventRubNetActivity();
            return true;

        } else if (key.contains(StringDecryptor.decrypt(""))) {
            launchMemoryCleanActivity();
            return true;

        } else {
            return false;
        }
    }

    public void launchMemoryCleanActivity() {
        ActivityJumper.startActivity(MemoryCleanActivity.class);
    }

    public void launchPreventRubNetActivity() {
        ActivityJumper.startActivity(PreventRubNetActivity.class);
    }

    public void launchDirectLinkActivity() {
        ActivityJumper.startActivity(DirectLinkActivity.class);
    }

    public void launchMeditationActivity() {
        ActivityJumper.startActivity(MeditationActivity.class);
    }

    /**
     * Unlike the no-argument overload, this passes the given value to MeditationActivity as an
     * extra. The Intent is built from the top activity and the launch is skipped when there is
     * none.
     */
    public void launchMeditationActivity(String weixin) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MeditationActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), weixin);
            ActivityJumper.startIntent(intent);
        }
    }

    public void launchSettingActivity() {
        ActivityJumper.startActivity(SettingActivity.class);
    }

    @Override
    public void launchAboutUsActivity() {
        ActivityJumper.startActivity(AboutUsActivity.class);
    }

    @Override
    public void launchAppInfoActivity() {
        ActivityJumper.startActivity(AppInfoActivity.class);
    }

    public void launchDisconnectRemindActivity() {
        ActivityJumper.startActivity(DisconnectRemindActivity.class);
    }
}
