/*
 * Supplies a feed ad layout and its view ids to BaseFeedRender: getAdContainerLayout names the
 * layout, and each getter looks up its view in mAdContainer on every call, without caching. The
 * banner area is drawn by an AdvancedBannerRender in advanced_view_container, so getBannerIV
 * returns null.
 */
package com.obraren.business.view.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.business.R;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.BaseFeedRender;

public class SignalPlusResultFeedRender extends BaseFeedRender {

    public SignalPlusResultFeedRender(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected void initBannerRender() {
        // Built on getBannerContainer, so advanced_view_container must exist in the inflated
        // container when this runs.
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
        setBannerRender(bannerRender);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.style_signal_plus_result_ads;
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getBtnTV() {
        return mAdContainer.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.ad_subtitle);
    }

    /**
     * The action button's text view doubles as the click target, so the layout must contain
     * default_btn for this non-null result.
     */
    @NonNull
    @Override
    public View getClickView() {
        return getBtnTV();
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }
}
