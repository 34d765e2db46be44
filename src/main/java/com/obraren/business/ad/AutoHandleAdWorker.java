/*
 * Wraps the caller's ad listener in a proxy so that each ad event is first passed on to the caller
 * and then, for loads, shows, clicks and reward finishes, reported to the behavior manager
 * together with this worker. In debug mode, load and show never reach the base worker and report a
 * failure through the proxy instead. setAdListener rebuilds the proxy on each call, so every
 * listener it hands to the base worker is wrapped.
 */
package com.obraren.business.ad;

import android.app.Activity;

import com.obraren.analysis.behavior.AdAction;
import com.obraren.analysis.behavior.AdBehaviorManager;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AppInfoUtils;

public class AutoHandleAdWorker extends AdWorker {
    /**
     * Message carried by the debug-mode failures that both load and show report.
     */
    protected static final String FAIL_MESSAGE = StringDecryptor.decrypt("");

    /**
     * Latest proxy created by setAdListener; the debug paths report through it, and nothing is
     * reported while it is still null.
     */
    protected ProxyAdListener proxyListener;

    public AutoHandleAdWorker(Activity context, SceneAdRequest request, AdWorkerParams adWorkerParams, IAdListener adListener) {
        super(context, request, adWorkerParams, adListener);
        // Runs the override below so the listener given to the base constructor is replaced by a
        // wrapped one; in a subclass, the subclass's override runs here before the subclass's own
        // fields are set.
        setAdListener(adListener);
    }

    @Override
    public void load() {
        // In debug mode no request is made: the proxy gets onAdFailed and the method returns
        // without calling the base load.
        if (AppInfoUtils.isDebugMode()) {
            if (proxyListener != null) {
                proxyListener.onAdFailed(FAIL_MESSAGE);
            }
            return;
        }
        super.load();
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        this.proxyListener = new ProxyAdListener(adListener, this);
        super.setAdListener(this.proxyListener);
    }


    @Override
    public void show(Activity activity) {
        if (AppInfoUtils.isDebugMode()) {
            if (proxyListener != null) {
                // The code 4 travels with the message; the proxy passes this ErrorInfo on only
                // when the caller's listener is an IAdListener2.
                ErrorInfo errorInfo = new ErrorInfo(4, FAIL_MESSAGE);
                proxyListener.onAdShowFailed(errorInfo);
            }
            return;
        }
        super.show(activity);
    }

    /**
     * Forwards every callback to the wrapped listener when it is non-null, then adds behavior
     * reporting for four events; a null worker skips the reporting that needs it.
     */
    public static class ProxyAdListener implements IAdListener2 {
        private final IAdListener iAdListener;
        private final AdWorker mAdWorker;

        public ProxyAdListener(IAdListener iAdListener, AdWorker adWorker) {
            this.iAdListener = iAdListener;
            this.mAdWorker = adWorker;
        }

        @Override
        public void onAdClicked() {
            if (iAdListener != null) {
                iAdListener.onAdClicked();
            }
            triggerBehaviorOnAdClicked();
        }

        @Override
        public void onAdClosed() {
            if (iAdListener != null) {
                iAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (iAdListener != null) {
                iAdListener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (iAdListener != null) {
                iAdListener.onAdLoaded();
            }
            if (mAdWorker == null) {
                return;
            }
            // Runs after the caller's onAdLoaded returns, so work the caller starts there happens
            // before this action is recorded.
            AdBehaviorManager.getInstance().handleAdAction(AdAction.ON_AD_LOADED, mAdWorker);
        }

        @Override
        public void onAdShowFailed() {
            if (iAdListener != null) {
                iAdListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (iAdListener != null) {
                iAdListener.onAdShowed();
            }
            triggerBehaviorOnAdShowed();
        }

        @Override
        public void onRewardFinish() {
            if (iAdListener != null) {
                iAdListener.onRewardFinish();
            }
            if (mAdWorker == null) {
                return;
            }
            AdBehaviorManager.getInstance().handleAdAction(AdAction.ON_REWARD_FINISH, mAdWorker);
        }

        @Override
        public void onSkippedVideo() {
            if (iAdListener != null) {
                iAdListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (iAdListener != null) {
                iAdListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (iAdListener != null) {
                iAdListener.onVideoFinish();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (iAdListener != null) {
                // A plain IAdListener has no ErrorInfo variant, so the error details are dropped
                // and the no-argument callback is used.
                if (iAdListener instanceof IAdListener2) {
                    ((IAdListener2) iAdListener).onAdShowFailed(errorInfo);
                } else {
                    iAdListener.onAdShowFailed();
                }
            }
        }

        private void triggerBehaviorOnAdClicked() {
            if (mAdWorker == null) {
                return;
            }
            AdBehaviorManager.getInstance().onRewardVideoClick(mAdWorker);
        }

        private void triggerBehaviorOnAdShowed() {
            // Recorded even when the worker is null; only the two calls below depend on it.
            AdBehaviorManager.getInstance().recordVideoShow();
            if (mAdWorker == null) {
                return;
            }
            AdBehaviorManager.getInstance().handleAdAction(AdAction.ON_AD_SHOW, mAdWorker);
            AdBehaviorManager.getInstance().onRewardVideoShow(mAdWorker);
        }

    }

}
