/*
 * Adapts a Baidu NativeResponse, held in mNativeAdObj, to the SDK's generic NativeAd. Title,
 * description, icon, images, brand and button text are read straight from that response. Click and
 * exposure tracking is set up through doRegister. The single-view overload may forward to the list
 * overload, which picks a container and registers the views with the response. The response's
 * listener then turns clicks and exposures into notifyAdClick and notifyAdShow.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {

    public BaiduNativeAd2(final NativeResponse response, final IAdListener listener) {
        super(response, listener);
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app; getBtnText uses this to choose the download label
        // over the detail label.
        return this.mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    protected void doRegister( @NonNull final ViewGroup group, @NonNull final View view) {
        boolean bindMethodImplemented = false;
        try {
            // Reflective lookup on NativeAd for a declared method taking (ViewGroup, List); if it
            // is absent, NoSuchMethodException leaves the flag false.
            NativeAd.class.getDeclaredMethod(StringDecryptor.decrypt(""), ViewGroup.class, List.class);
            bindMethodImplemented = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Only a failed lookup makes this overload register anything, by wrapping the single view
        // in a one-element list for the list overload; otherwise it returns having registered
        // nothing.
        if (!bindMethodImplemented) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(view);
            this.doRegister(group, clickableViews);
        }
    }

    @Override
    protected void doRegister( @NonNull final ViewGroup group, @NonNull final List<View> views) {
        // Without a response or at least one view nothing is registered, so no click or exposure
        // callbacks can fire.
        if (this.mNativeAdObj == null || views == null || views.size() <= 0) {
            return;
        }
        ViewGroup left = group;
        ViewGroup right = group;
        // A null group falls back to the first view if it is a ViewGroup, else to its parent, else
        // stays null; a Button inside a FrameLayout gives that FrameLayout as both container and
        // impression view.
        if (left == null) {
            View firstButton = views.get(0);
            if (firstButton instanceof ViewGroup) {
                left = (ViewGroup)firstButton;
                right = left;
            }
            else if (firstButton.getParent() != null) {
                left = (ViewGroup)firstButton.getParent();
                right = left;
            }
            else {
                left = null;
                right = null;
            }
        }
        // the view whose exposure is recorded when the ad is shown
        final View impressionView = right;
        // The same list is passed for both view-list arguments, so every given view is handled
        // identically by the response.
        this.mNativeAdObj.registerViewForInteraction(left, views, views, new NativeResponse.AdInteractionListener() {
            public void onAdClick() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
                BaiduNativeAd2.this.notifyAdClick();
            }

            public void onADExposed() {
                LogUtils.logw(null, StringDecryptor.decrypt(""));
                // The impression is recorded on the chosen container before listeners are told the
                // ad was shown.
                BaiduNativeAd2.this.mNativeAdObj.recordImpression(impressionView);
                BaiduNativeAd2.this.notifyAdShow();
            }

            public void onADExposureFailed(final int n) {
            }

            public void onADStatusChanged() {
            }

            public void onAdUnionClick() {
            }
        });
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return this.mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public String getBtnText() {
        int textId;
        if (this.isIsApp()) {
            textId = R.string.baidu_ad_btn_ad_download;
        }
        else {
            textId = R.string.baidu_ad_btn_ad_detail;
        }
        return SceneAdSdk.getApp().getResources().getString(textId);
    }

    @Override
    public String getDescription() {
        return this.mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return this.mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached: a non-empty single image URL wins, otherwise all multi-picture
        // URLs are copied, and with neither the cached list stays empty.
        if (this.mImageUrlList == null) {
            this.mImageUrlList = new ArrayList<String>();
            if (!TextUtils.isEmpty(this.mNativeAdObj.getImageUrl())) {
                this.mImageUrlList.add(this.mNativeAdObj.getImageUrl());
            }
            else if (((NativeResponse)this.mNativeAdObj).getMultiPicUrls() != null && ((NativeResponse)this.mNativeAdObj).getMultiPicUrls().size() > 0) {
                this.mImageUrlList.addAll(((NativeResponse)this.mNativeAdObj).getMultiPicUrls());
            }
        }
        return this.mImageUrlList;
    }

    @Override
    public String getSource() {
        return this.mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getTitle() {
        return this.mNativeAdObj.getTitle();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {
    }
}
