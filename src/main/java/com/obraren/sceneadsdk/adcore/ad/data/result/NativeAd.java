/*
 * Base of the network native-ad adapters. A subclass supplies the title and description and
 * implements doRegister to bind views to its network object. From the network's callbacks it calls
 * notifyAdShow and notifyAdClick, which pass the events to the current listener. Optional data
 * such as the icon, pictures and button text default to null or an empty list for networks that
 * lack them. setAdListener can swap the listener at any time; later events go to the new one.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/**
 * The data of one native (self-rendered) ad of a network: texts, images and the click binding.
 *
 * @param <T> the network's ad object
 */
public abstract class NativeAd<T> {
    protected T mNativeAdObj;
    protected IAdListener mAdListener;
    /** the picture urls, filled once by the network's data */
    protected List<String> mImageUrlList;
    /**
     * Ensures at most one show event per instance, however often the network reports an exposure.
     */
    private boolean showNotified;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    public String getBtnText() {
        return null;
    }

    public int getAdTag() {
        return 0;
    }

    public String getAdTagUrl() {
        return null;
    }

    public boolean isIsApp() {
        return false;
    }

    public String getSource() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    public View getAdvancedView() {
        return null;
    }

    public void unRegisterView() {
    }

    /** binds the clicks of the rendered views to the network's ad */
    public void registerView(ViewGroup container, View clickView) {
        // The single-view form wraps the view in a one-element list, so subclasses only implement
        // the list form.
        doRegister(container, clickView);
    }

    public void registerView(ViewGroup container, List<View> clickViews) {
        doRegister(container, clickViews);
    }

    protected void doRegister(ViewGroup container, View clickView) {
        doRegister(container, Collections.singletonList(clickView));
    }

    protected abstract void doRegister(ViewGroup container, List<View> clickViews);

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    protected void notifyAdShow() {
        // Example: a network that reports show twice makes the listener get onAdShowed only once.
        // A listener set after the first show gets no show at all. Clicks are not deduplicated and
        // are passed on every time.
        if (mAdListener != null && !showNotified) {
            showNotified = true;
            mAdListener.onAdShowed();
        }
    }
}
