/* Stand-in for the Baidu Mobads SDK's content (news feed) manager: a load answers with news items made from the request. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);
    }

    private final CPUAdListener listener;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    /**
     * Builds pageSize items titled from the channel, page and item number and posts them to the
     * main Looper, never calling onAdError, unlike the SDK, which fetches content over the
     * network.
     */
    public void loadAd(int pageIndex, int channelId, boolean isShowAd) {
        List<IBasicCPUData> list = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            String title = "channel " + channelId + " page " + pageIndex + " item " + (i + 1);
            list.add(new IBasicCPUData() {
                public String getTitle() {
                    return title;
                }

                public void onImpression(View view) {
                }

                public void handleClick(View view) {
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(list));
    }
}
