/*
 * Wraps a Baidu NativeResponse as the SDK's NativeAd. The getters map the response's title,
 * description, icon, images, brand and action type onto NativeAd. The list form of doRegister
 * hooks a Baidu interaction listener, so clicks and exposures reach the constructor's ad listener
 * through notifyAdClick and notifyAdShow. The single-view doRegister wraps its view in a list and
 * delegates, but only when a reflective check fails. Video ads get an XNativeView built once and
 * kept in nativeView, and the image list is cached in mImageUrlList after the first call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    /**
     * Used only to construct the XNativeView in getAdvancedView.
     */
    private final Context context;

    public BaiduNativeAd(Context context, NativeResponse baiduNativeAd, IAdListener adListener) {
        super(baiduNativeAd, adListener);
        this.context = context;
    }

    /**
     * Empty: nothing registered by doRegister is released here.
     */
    @Override
    public void unRegisterView() {

    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickableViews) {
        // Returns without registering when there is no ad object or no clickable view, so neither
        // the click nor the exposure callback will fire for this ad.
        if (mNativeAdObj == null || clickableViews == null || clickableViews.size() <= 0) {
            return;
        }

        ViewGroup clickViewContainer = container;
        View exposureView = container;

        //传入的容器无效，默认找 clickViews 的父容器
        if (container == null) {

            // Reached only when container is null despite the NonNull annotation. The first
            // clickable view becomes the container if it is a ViewGroup, otherwise its parent is
            // used. With no parent, both the container and the exposure view stay null.
            View clickView = clickableViews.get(0);
            //尝试使用第一个clickView作容器

            if (clickView instanceof ViewGroup) {
                clickViewContainer = (ViewGroup) clickView;
                exposureView = clickViewContainer;
            }

            else if (clickView.getParent() != null) {
                clickViewContainer = (ViewGroup) clickView.getParent();

                exposureView = clickViewContainer;
            }
        }

        // Copied into final locals because the anonymous listener below captures them.
        final ViewGroup clickableContainer = clickViewContainer;
        final View exposureTmp = exposureView;

        // The same clickable list is passed for both list parameters.
        mNativeAdObj.registerViewForInteraction(clickableContainer, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
                notifyAdClick();
            }

            @Override
            public void onADExposed() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
                // Impression is recorded against the resolved container before the SDK's own show
                // notification.
                mNativeAdObj.recordImpression(exposureTmp);
                notifyAdShow();
            }

            // Exposure failures are ignored, so notifyAdShow is not called for them.
            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdUnionClick() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
            }
        });
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickableView) {
        // Looks up a method on NativeAd by a decrypted name with parameters (ViewGroup, List).
        // getDeclaredMethod sees only methods declared directly on NativeAd. When the method is
        // found, nothing is registered here. Only when it is missing is the view wrapped in a
        // one-item list and passed to the list overload.
        boolean hasMethod = false;
        try {
            NativeAd.class.getDeclaredMethod(StringDecryptor.decrypt(""), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasMethod) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            List<View> list = new ArrayList<>();
            list.add(clickableView);
            doRegister(container, list);
        }
    }

    @Override
    public int getAdTag() {
        // A bundled drawable id for the Baidu logo; getAdTagUrl returns the remote logo URL
        // instead.
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        LogUtils.logi(null, StringDecryptor.decrypt("") + mNativeAdObj.getBaiduLogoUrl());
        return mNativeAdObj.getBaiduLogoUrl();
    }

    protected XNativeView nativeView;

    @Override
    public View getAdvancedView() {
        // Only video ads get a view: an empty video URL or a non-positive duration returns null,
        // so callers must fall back to the images.
        if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) || mNativeAdObj.getDuration() <= 0) {
            LogUtils.logi(null, StringDecryptor.decrypt(""));
            return null;
        }

        // Built once and reused on later calls. The progress bar is 1 dp, gray on black, and
        // render() runs only after the ad item is attached.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }

        return nativeView;
    }

    @Override
    public String getBtnText() {
        int res;
        // Action type 2 (see isIsApp) gets the download label and any other type the detail label.
        // The text comes from the SDK application's resources, not the stored context.
        if (isIsApp()) {
            res = R.string.baidu_ad_btn_ad_download;
        } else {
            res = R.string.baidu_ad_btn_ad_detail;
        }
        return SceneAdSdk.getApp().getResources().getString(res);
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached. A single image URL wins, and multi-picture URLs are used only
        // when it is empty, so a response with both gives a one-element list. With neither, the
        // cached list stays empty and is not rebuilt.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            //优先使用单图，没有时再使用多图
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else {
                if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                    mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
                }
            }
        }

        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        // Returns a decrypted constant rather than a value read from the response.
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // Action type 2 is treated as an app ad, which decides the button text in getBtnText.
        return mNativeAdObj.getAdActionType() == 2;
    }


}
