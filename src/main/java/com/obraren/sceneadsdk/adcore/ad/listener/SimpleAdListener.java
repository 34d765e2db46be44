/*
 * Implements every callback as a no-op, so a caller subclasses it and overrides only the events it
 * cares about.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/** An ad listener that ignores every event; callers override the ones they need. */
public class SimpleAdListener implements IAdListener2 {
    @Override public void onAdLoaded() { }
    @Override public void onAdFailed(String msg) { }
    @Override public void onAdClicked() { }
    @Override public void onAdShowed() { }
    @Override public void onAdShowFailed() { }
    /**
     * The ErrorInfo form is also a no-op and does not fall back to the plain onAdShowFailed.
     */
    @Override public void onAdShowFailed(ErrorInfo errorInfo) { }
    @Override public void onAdClosed() { }
    @Override public void onVideoFinish() { }
    @Override public void onRewardFinish() { }
    @Override public void onSkippedVideo() { }
    @Override public void onStimulateSuccess() { }
}
