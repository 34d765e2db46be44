// Stand-in for the Kuaishou ad SDK: loads ads; each load answers on the main Looper with one ad made from the
// request (its price, in cents, is the position id's last four digits), or an error for position id 0.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    private static void answer(KsScene scene, ErrorListener listener, Runnable load) {
        // Unlike the SDK, which loads ads over the network, every answer here is only posted to
        // the main Looper, so success depends only on the scene and its position id.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene == null || scene.getPosId() <= 0) {
                listener.onError(40003, "no position id");
            } else {
                load.run();
            }
        });
    }

    private static int ecpm(KsScene scene) {
        return (int) (scene.getPosId() % 10000);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        answer(scene, l, () -> {
            // Always reports one ad here, whatever count the scene asked for.
            l.onRequestResult(1);
            l.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(ecpm(scene))));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        answer(scene, l, () -> l.onFeedAdLoad(Collections.singletonList(new KsFeedAd(ecpm(scene)))));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        answer(scene, l, () -> l.onNativeAdLoad(Collections.singletonList(new KsNativeAd(scene.getPosId(), ecpm(scene)))));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        answer(scene, l, () -> {
            l.onRequestResult(1);
            l.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(ecpm(scene))));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        answer(scene, l, () -> {
            l.onRequestResult(1);
            l.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(ecpm(scene))));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        answer(scene, l, () -> {
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(new KsSplashScreenAd(ecpm(scene)));
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        answer(scene, l, () -> l.onDrawAdLoad(Collections.singletonList(new KsDrawAd(ecpm(scene)))));
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage("content", scene);
    }

    public KsFeedPage loadFeedPage(KsScene scene) {
        return new KsFeedPage(scene);
    }

    interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
