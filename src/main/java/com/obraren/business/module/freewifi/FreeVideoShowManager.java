/*
 * Tracks whether the current launch is a free Wi-Fi video launch. openedForVideo is set from the
 * launch Intent's EXTRA_FREE_WIFI flag or by a new-user process, but only while the finished flag
 * kept in the default store of MmkvStore is unset; finish sets that flag for good and clears the
 * in-memory state. splashShown lets the splash screen's reading of the Intent take precedence over
 * the launch screen's until preload or a move to the background resets it.
 */
package com.obraren.business.module.freewifi;

import android.content.Intent;

import unnamed.MmkvStore;

/**
 * 免费wifi视频流程管理（视频页展示次数达上限或用户离开后结束）
 */
public class FreeVideoShowManager {
    public enum FinishType { OUTSIDE, INSIDE }

    /** 从免费wifi入口打开应用时的Intent参数 */
    public static final String EXTRA_FREE_WIFI = "free_wifi_video";
    private static final String KEY_FINISHED = "free_video_finished";
    private static final int MAX_SHOW_COUNT = 3;
    private static FreeVideoShowManager instance;

    private boolean openedForVideo;
    private boolean splashShown;
    private int tipsShown;

    public static FreeVideoShowManager getInstance() {
        if (instance == null) {
            instance = new FreeVideoShowManager();
        }
        return instance;
    }

    public static int getMaxShowCount() {
        return MAX_SHOW_COUNT;
    }

    private boolean isFinished() {
        return MmkvStore.getInstance().getDefaultStore().getBoolean(KEY_FINISHED, false);
    }

    /**
     * Once this flag is stored, handleIntent and onNewUserProcessReceived leave openedForVideo
     * false, also after restarts.
     */
    public void finish(FinishType type) {
        MmkvStore.getInstance().getDefaultStore().putBoolean(KEY_FINISHED, true);
        openedForVideo = false;
    }

    public void handleIntent(Intent intent) {
        // All three must hold: a null Intent, a missing extra or an already finished flow each
        // leave openedForVideo false.
        openedForVideo = intent != null && intent.getBooleanExtra(EXTRA_FREE_WIFI, false) && !isFinished();
    }

    public void preload() {
        splashShown = false;
    }

    public void onSplashShow(Intent intent) {
        splashShown = true;
        handleIntent(intent);
    }

    public void onLaunchResume(Intent intent) {
        // After the splash has handled the Intent, a later resume of the launch screen does not
        // read it again.
        if (!splashShown) {
            handleIntent(intent);
        }
    }

    public void onTipOneShown() {
        // Bit flags: tip one sets bit 0 and tip two bit 1, so after both tips tipsShown is 3.
        tipsShown |= 1;
    }

    public void onTipTwoShown() {
        tipsShown |= 2;
    }

    public void onNewUserProcessReceived() {
        openedForVideo = !isFinished();
    }

    public void onSpecialActivityDestroyed() {
        openedForVideo = false;
    }

    public void onAppBackground() {
        splashShown = false;
    }
}
