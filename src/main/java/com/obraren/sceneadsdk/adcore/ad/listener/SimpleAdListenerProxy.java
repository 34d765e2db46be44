/*
 * Fans each ad callback out to a target listener and an optional second listener, always in that
 * order, through one helper that skips whichever of the two is null. Subclasses override single
 * callbacks to add work, and can call super to keep the fan-out.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * Passes every callback on to the target listener, and to a second listener when one is given; subclasses add to
 * single callbacks.
 */
public class SimpleAdListenerProxy implements IAdListener2, IAdListenerProxy {
    private final IAdListener target;
    private final IAdListener second;

    public SimpleAdListenerProxy(IAdListener target, IAdListener second) {
        this.target = target;
        this.second = second;
    }

    @Override
    public IAdListener getSourceListener() {
        // Reports only the target as the source listener, never the second.
        return target;
    }

    /**
     * The target always runs before the second listener. An exception from the target stops the
     * call before the second is reached.
     */
    private void each(java.util.function.Consumer<IAdListener> call) {
        if (target != null) {
            call.accept(target);
        }
        if (second != null) {
            call.accept(second);
        }
    }

    @Override
    public void onAdLoaded() {
        each(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdClicked() {
        each(IAdListener::onAdClicked);
    }

    @Override
    public void onAdShowed() {
        each(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        each(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // Listeners that implement only IAdListener cannot take the ErrorInfo, so they get the
        // plain onAdShowFailed instead.
        each(l -> {
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdShowFailed(errorInfo);
            } else {
                l.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdClosed() {
        each(IAdListener::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        each(IAdListener::onVideoFinish);
    }

    @Override
    public void onRewardFinish() {
        each(IAdListener::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        each(IAdListener::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        each(IAdListener::onStimulateSuccess);
    }
}
