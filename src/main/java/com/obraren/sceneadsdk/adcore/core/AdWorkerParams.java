/*
 * Carries per-ad display options into an ad load: a container for banner-style ads, video tip
 * text, draw-video button colours, a splash animation flag and an optional render factory.
 * createNativeRender passes the factory the stored container together with the caller's style,
 * context and native ad, so setBannerContainer should come first if the render needs a container.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/** 广告展示参数 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private CusStyleRenderFactory cusStyleRenderFactory;
    private String videoTips;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setCusStyleRenderFactory(CusStyleRenderFactory factory) {
        this.cusStyleRenderFactory = factory;
    }

    /** 创建信息流广告渲染，没有工厂时返回null */
    public INativeAdRender createNativeRender(int adStyle, Context context, NativeAd<?> nativeAd) {
        // A missing factory gives null; otherwise the factory's result comes back unchanged, and
        // bannerContainer is still null here if it was never set.
        return cusStyleRenderFactory == null ? null
                : cusStyleRenderFactory.getNativeAdRender(adStyle, context, bannerContainer, nativeAd);
    }

    public String getVideoTips() {
        return videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    /** 自定义渲染工厂 */
    public interface CusStyleRenderFactory {
        INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
    }
}
