/*
 * Builds a vertical LinearLayout in code, with ad tag, icon, title, description, banner container,
 * button and close from top to bottom. bannerIV starts inside the banner container. The getters
 * hand these views out, and the whole container serves as both the ad container and the click
 * view. setNativeDate fills the texts and the ad tag, draws the ad's advanced view into the banner
 * container through AdvancedBannerRender, and registers the container last.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * A plain native-ad layout built in code (title, description, picture, icon, ad tag, button and close): binds the
 * ad's texts and registers the layout for the ad's show and click.
 */
public class BaseNativeAdRender implements INativeAdRender {
    protected final Context context;
    /**
     * The root of the layout, returned by both getAdContainer and getClickView.
     */
    protected final LinearLayout adContainer;
    protected final TextView titleTV;
    protected final TextView desTV;
    protected final TextView btnTV;
    protected final ImageView bannerIV;
    protected final ImageView iconIV;
    protected final ImageView adTagIV;
    protected final ImageView closeBtn;
    /**
     * Holds bannerIV from the start. AdvancedBannerRender removes all its children, bannerIV
     * included, when the ad has an advanced view with no parent.
     */
    protected final LinearLayout bannerContainer;

    public BaseNativeAdRender(Context context, ViewGroup parent) {
        this.context = context;
        adContainer = new LinearLayout(context);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        titleTV = new TextView(context);
        desTV = new TextView(context);
        btnTV = new TextView(context);
        bannerIV = new ImageView(context);
        iconIV = new ImageView(context);
        adTagIV = new ImageView(context);
        closeBtn = new ImageView(context);
        bannerContainer = new LinearLayout(context);
        bannerContainer.addView(bannerIV);
        // The order of this array is the top-to-bottom order on screen.
        for (View v : new View[]{adTagIV, iconIV, titleTV, desTV, bannerContainer, btnTV, closeBtn}) {
            adContainer.addView(v);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T getAdContainer() {
        return (T) adContainer;
    }

    @Override
    public int getAdContainerLayout() {
        // 0 means no layout resource, because these views are made in code, not inflated.
        return 0;
    }

    @Override
    public ImageView getAdTagIV() {
        return adTagIV;
    }

    @Override
    public TextView getAdTitleTV() {
        return titleTV;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ImageView getBannerIV() {
        return bannerIV;
    }

    @Override
    public TextView getBtnTV() {
        return btnTV;
    }

    @Override
    public View getClickView() {
        // registerView gets the same container twice: once as the layout and once as the click
        // view, which is the whole layout rather than just the button.
        return adContainer;
    }

    @Override
    public View getCloseBtn() {
        return closeBtn;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public TextView getDesTV() {
        return desTV;
    }

    @Override
    public ImageView getIconIV() {
        return iconIV;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAdData) {
        if (nativeAdData == null) {
            return;
        }
        // No null checks are needed here, unlike BaseFeedRender, because the constructor creates
        // every view.
        titleTV.setText(nativeAdData.getTitle());
        desTV.setText(nativeAdData.getDescription());
        btnTV.setText(nativeAdData.getBtnText());
        // A tag of 0 means no resource; the image then keeps whatever it showed before.
        if (nativeAdData.getAdTag() != 0) {
            adTagIV.setImageResource(nativeAdData.getAdTag());
        }
        // A new render is made on each call. It changes nothing if the ad has no advanced view or
        // if that view already has a parent, so bannerIV stays in place.
        new AdvancedBannerRender(bannerContainer).render(nativeAdData);
        // Called last, after the texts and the picture are set.
        nativeAdData.registerView(adContainer, getClickView());
    }

    @Override
    public void setWrapHeight(boolean hasWrapHeight) {
    }
}
