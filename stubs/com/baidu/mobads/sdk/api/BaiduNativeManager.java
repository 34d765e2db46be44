// Stand-in for the Baidu mobile ads SDK: loads feed ads; a load answers on the main Looper with one ad made from
// the request, or onNoAd without a position id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final String posId;

    public BaiduNativeManager(Context context, String posId) {
        this.posId = posId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BaiduStandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAd(-1, "no position id");
            } else {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(posId)));
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
