// Stand-in for the Baidu mobile ads SDK: the native ad made from the request (title and texts name the position
// id; no pictures or video). Registered views report exposure and click once they are on screen.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String posId;

    XAdNativeResponse(String posId) {
        this.posId = posId;
    }

    @Override
    public String getTitle() {
        return "Ad " + posId;
    }

    @Override
    public String getDesc() {
        return "Ad for " + posId;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBrandName() {
        return "Baidu";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public int getStyleType() {
        return 28;
    }

    @Override
    public String getECPMLevel() {
        return BaiduStandIn.ecpmLevel(posId);
    }

    @Override
    public void biddingSuccess(String price) {
    }

    @Override
    public void biddingFail(String reason) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        // Unlike the SDK, which reports a click only when the user taps a registered view, this
        // fires onAdClick right after exposure with no touch at all.
        BaiduStandIn.whenOnScreen(container, () -> {
            listener.onADExposed();
            listener.onAdClick();
        });
    }

    @Override
    public void recordImpression(View view) {
    }

    public void preloadVideoMaterial() {
    }
}
