// Stand-in for the Umeng union ads SDK: each load answers on the main Looper, asynchronously, with a native ad
// made from the request.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAdApi;

public final class UMUnionSdk {
    private static void load(UPushAdApi.AdType type, UPushAdApi.AdLoadListener<UMNativeAD> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(type, new UMNativeAD(type)));
    }

    public static void loadNativeBannerAd(UPushAdApi.AdLoadListener<UMNativeAD> listener) {
        load(UPushAdApi.AdType.BANNER, listener);
    }

    public static void loadNativeLargeBannerAd(UPushAdApi.AdLoadListener<UMNativeAD> listener) {
        load(UPushAdApi.AdType.LARGE_BANNER, listener);
    }

    public static void loadFeedAd(UPushAdApi.AdLoadListener<UMNativeAD> listener) {
        load(UPushAdApi.AdType.FEED, listener);
    }
}
