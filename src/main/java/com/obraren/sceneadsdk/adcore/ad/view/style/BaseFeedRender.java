/*
 * Inflation happens in the constructor, which then calls initBannerRender(). Both
 * getAdContainerLayout() and initBannerRender() therefore run before the subclass's own field
 * initializers. setNativeDate fills the text views and the ad tag, lets the banner render draw the
 * picture, and then registers the container together with getClickView(). The three option setters
 * do nothing.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.IBannerRender;

/**
 * A feed-ad layout inflated from {@link #getAdContainerLayout()}: the subclass names its views, binds the ad's
 * texts into them, lets its banner render draw the picture part, and registers the layout for show and click.
 */
public abstract class BaseFeedRender implements INativeAdRender {
    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    private IBannerRender bannerRender;

    public BaseFeedRender(Context context, ViewGroup parent) {
        mContext = context;
        // attachToRoot is false: the parent only supplies layout params, and the inflated view is
        // not added to it here.
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), parent, false);
        initBannerRender();
    }

    /**
     * Runs from the super constructor, before the subclass's field initializers. setBannerRender
     * is how it picks a render; if none is set, setNativeDate draws no picture.
     */
    protected abstract void initBannerRender();

    protected void setBannerRender(IBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T getAdContainer() {
        return (T) mAdContainer;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAdData) {
        if (nativeAdData == null) {
            return;
        }
        setText(getAdTitleTV(), nativeAdData.getTitle());
        setText(getDesTV(), nativeAdData.getDescription());
        setText(getBtnTV(), nativeAdData.getBtnText());
        // An ad tag of 0 means no resource, so the tag image keeps what it had.
        if (getAdTagIV() != null && nativeAdData.getAdTag() != 0) {
            getAdTagIV().setImageResource(nativeAdData.getAdTag());
        }
        if (bannerRender != null) {
            bannerRender.render(nativeAdData);
        }
        // Runs whether or not a banner render is set, after all the views are filled.
        nativeAdData.registerView(mAdContainer, getClickView());
    }

    /**
     * Null views are skipped, so a layout may leave out any of the text views.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
    }

    @Override
    public void setWrapHeight(boolean hasWrapHeight) {
    }
}
