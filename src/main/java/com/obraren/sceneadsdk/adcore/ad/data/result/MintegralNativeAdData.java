/*
 * Adapts a Mintegral campaign to NativeAd. It is built with either a plain handler or a bidding
 * handler, and the other one stays null. doRegister binds the rendered views through whichever
 * handler was given. The handler's own listener, set up where the ad was loaded, reports
 * impression and click, so this class calls neither notify method itself.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * The data of a Mintegral self-rendered native ad (a campaign): its texts, and the binding of the rendered views
 * through the handler that loaded it (whose listener reports impression and click).
 */
public class MintegralNativeAdData extends NativeAd<Campaign> {
    /**
     * Fallback container from loading time, used when registerView is given none.
     */
    private final ViewGroup container;
    private final MBNativeHandler nativeHandler;
    private final MBBidNativeHandler bidNativeHandler;
    private Activity activity;

    public MintegralNativeAdData(ViewGroup container, Campaign campaign, MBNativeHandler handler, IAdListener adListener) {
        super(campaign, adListener);
        this.container = container;
        this.nativeHandler = handler;
        this.bidNativeHandler = null;
    }

    public MintegralNativeAdData(ViewGroup container, Campaign campaign, MBBidNativeHandler handler, IAdListener adListener) {
        super(campaign, adListener);
        this.container = container;
        this.nativeHandler = null;
        this.bidNativeHandler = handler;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAppDesc();
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // A container passed to registerView takes precedence; the stored one is used only when
        // the argument is null.
        ViewGroup target = container != null ? container : this.container;
        // Each constructor sets exactly one handler, so at most one branch runs. If the given
        // handler was null, neither runs and no view is bound.
        if (nativeHandler != null) {
            nativeHandler.registerView(target, clickViews, mNativeAdObj);
        } else if (bidNativeHandler != null) {
            bidNativeHandler.registerView(target, clickViews, mNativeAdObj);
        }
    }
}
