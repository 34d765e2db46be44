/*
 * Asks the A/B service for one experiment value and publishes, through a live value, whether the
 * returned channel matches a fixed string.
 */
package com.obraren.wifipro.module.launch;

import com.tools.base.live.LiveDecoration;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.ab.AbGroupManager;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

public class LaunchViewModel extends AbstractViewModel {
    private final LiveDecoration<Boolean> mAbSplashLive = new LiveDecoration<>();



    private void executeAbSplashRequest() {
        AbGroupManager.getInstance().requestAbValue(171, new AbGroupManager.AbCallback() {
            @Override
            public void onFailure2() {
                mAbSplashLive.postValue(false);
            }

            @Override
            public void onSuccess(String abChannel) {
                mAbSplashLive.postValue(StringDecryptor.decrypt("").equals(abChannel));
            }
        });
    }

    /**
     * Each call sends a new request before returning the same live object, so observers get one
     * new result per call; a failed request posts false.
     */
    public LiveDecoration<Boolean> getAbSplashLive() {
        executeAbSplashRequest();
        return mAbSplashLive;
    }
}
