/*
 * The contract for a native-ad layout. Its getters expose the views a caller fills and the
 * container to put on screen, setNativeDate binds one ad into them, and the other setters toggle
 * display options. BaseFeedRender and BaseNativeAdRender both leave setDisplayMarquee,
 * setEnableDownloadGuide and setWrapHeight empty.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/** A layout that shows one native ad: the views it binds the ad's data to. */
public interface INativeAdRender {
    <T extends ViewGroup> T getAdContainer();

    /**
     * A layout resource id. BaseFeedRender inflates it, while BaseNativeAdRender returns 0 because
     * it builds its views in code.
     */
    int getAdContainerLayout();

    ImageView getAdTagIV();

    TextView getAdTitleTV();

    ViewGroup getBannerContainer();

    ImageView getBannerIV();

    TextView getBtnTV();

    View getClickView();

    View getCloseBtn();

    Context getContext();

    TextView getDesTV();

    ImageView getIconIV();

    void setDisplayMarquee(boolean displayMarquee);

    void setEnableDownloadGuide(boolean enableDownloadGuide);

    void setNativeDate(NativeAd<?> nativeAdData);

    void setWrapHeight(boolean hasWrapHeight);
}
