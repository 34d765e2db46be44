/*
 * Preloads the ad shown after the splash screen and tells an AfterSplashListener when that ad
 * stage is over. loadPlaque stores the listener, picks an ad position from NewUserStore and starts
 * loading on the top activity; showPlaque later shows the loaded worker. Closing the ad or either
 * show-failure callback calls the listener's onFinish.
 */
package com.obraren.business.service.newuser;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

import unnamed.PreLoadConfig;
import unnamed.PreLoadManager;

public class PlaqueAfterSplashService {

    private boolean newUser;

    private PreLoadAdWorker adWorker;

    private AfterSplashListener finishListener;

    static {
        StringDecryptor.decrypt("");
    }

    protected void loadPlaque(AfterSplashListener listener) {
        finishListener = listener;
        // Read on each load, this flag selects which ad position is requested.
        newUser = !NewUserStore.isNewUser();
        String adCode = StringDecryptor.decrypt(newUser ? "" : "");
        Activity topActivity = ActivityUtils.getTopActivity();
        // With no top activity nothing is loaded and adWorker stays null, so a later showPlaque
        // does nothing.
        if (topActivity != null) {
            PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
            builder.setAdPosition(adCode);
            builder.setAdListener(new SimpleAdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            });

            PreLoadConfig adConfig = builder.build();
            adWorker = PreLoadManager.getInstance().fetchWorker(topActivity, adConfig);
            adWorker.load();
        }
    }

    protected void showPlaque() {
        Activity topActivity = ActivityUtils.getTopActivity();

        // Shows only when a worker exists and an activity is on top; otherwise nothing happens and
        // the listener is not called.
        if (adWorker != null && topActivity != null) {
            adWorker.show(topActivity);
        }
    }

    public interface AfterSplashListener {
        void onFinish();
    }
}
