/*
 * Loads and shows a Mintegral banner within the MobvistaBidLoader flow. requestAdAfterCountdown
 * sizes the banner to the host container's inner width and creates and configures an MBBannerView.
 * It attaches a listener that maps the SDK callbacks onto the shared IAdListener, then loads
 * either normally or from a bid token. doShow later adds the loaded view to the container, pause
 * and resume are forwarded to the view, and destroy detaches and releases it. The loaded and
 * loadFailed flags let a load failure advance to the next source once at most, and never after a
 * success.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MintegralBannerAd extends MobvistaBidLoader {

    /**
     * Created anew on each request and null until requestAdAfterCountdown runs, which is why every
     * other method checks it first.
     */
    private MBBannerView bannerView;

    /**
     * Set by the first successful load; after that, a failure reported by a later refresh no
     * longer advances to the next source.
     */
    private boolean loaded;
    private boolean loadFailed;

    public MintegralBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams params, String appKey) {
        super(context, adSource, positionConfigItem, adListener, params, appKey);
    }


    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) {
            // The view may still be unattached if doShow never ran or there was no container, in
            // which case removal is skipped before release.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.release();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Attaches the view once only; a view that already has a parent is left in place. The
        // dialog activity is updated just before attaching.
        if (bannerView != null && bannerView.getParent() == null
                && params != null && params.getBannerContainer() != null) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            params.getBannerContainer().addView(bannerView);
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public boolean isSupportCache() {
        // Cache support and preload support both depend on the base loader holding an Activity;
        // without one, this banner reports neither.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    @Override
    protected void requestAdAfterCountdown() {

        // Falls back to 320 when there is no container or it has not been laid out yet. For
        // example, a container 1080 px wide with 24 px padding on each side gives 1032 px, which
        // px2dip converts to dp.
        int bannerWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();

            int width = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (width > 0) {
                bannerWidth = PxUtils.px2dip(width);
            }
        }

        bannerView = new MBBannerView(context);

        // Width is passed in dp while the 45 dp height is converted to pixels, and the same pixel
        // height is used for the layout params.
        BannerSize bannerSize = new BannerSize(5, bannerWidth, PxUtils.dip2px(45));
        bannerView.init(bannerSize, portionId, portionId2);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PxUtils.dip2px(45)));
        // With a refresh interval set, load callbacks can arrive more than once for one view, and
        // the loaded and loadFailed flags are there to absorb this.
        bannerView.setRefreshTime(15);

        bannerView.setAllowShowCloseBtn(true);

        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorInfo) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt("") + errorInfo);
                // Only the first failure that comes before any success moves on to the next source
                // and records the failure stat.
                if (!loaded && !loadFailed) {
                    LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt("") + errorInfo);
                    loadNext();
                    loadFailStat(errorInfo);
                    loadFailed = true;
                }
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {

                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                loaded = true;

                // Resets the click flag and the show-notified flag, inherited from the base
                // loader, for the newly loaded ad.
                mIsClick = false;
                mIsNotifyShowEvent = false;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }


            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {

                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // Runs on every impression callback, including impressions from refreshed banners.
                onPreloadSkipped();
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.app.StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }
        });


        // With no bid token the view loads normally; with a token it loads the ad won for that
        // bid.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView.load();
        } else {
            bannerView.loadFromBid(bidToken);
        }
    }
}
