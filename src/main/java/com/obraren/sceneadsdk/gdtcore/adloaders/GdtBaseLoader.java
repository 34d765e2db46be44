/*
 * Base for ad loaders that add two bidding paths when property is 5. With biddingType 1,
 * loadAfterInit first asks a bid service for a price and passes it to onS2sPriceReceived. Reports
 * then go out as GET requests built from the stored s2sSign and s2sExtra strings, through
 * reportBidResult and handleBiddingWin. With any other biddingType, subclasses notify their own ad
 * object through sendBiddingWin and sendBiddingLoss. Every other load goes straight to
 * requestAdAfterCountdown; updateEcpm chooses the price source per path, and setAdvertisersEvent
 * copies advertiser details into the statistics bean.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.InteractionAdRenderWrapper;
import unnamed.NativeAdRenderWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.loader.AdSourceTypeResolver;
import com.obraren.sceneadsdk.adcore.ad.loader.S2sBiddingAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;

import java.util.List;

import org.json.JSONObject;

import unnamed.AdConfigController;
import unnamed.BidResponse2;

public abstract class GdtBaseLoader extends S2sBiddingAdLoader {

    /**
     * Tokens looked up in the stored report strings. reportBidResult swaps placeholderAppId for
     * the price, placeholderPositionId for the source id and placeholderCount for the reason code;
     * handleBiddingWin swaps only placeholderAppId. They are resolved once, when the class loads.
     */
    private static final String placeholderAppId = StringDecryptor.decrypt("");
    private static final String placeholderPositionId = StringDecryptor.decrypt("");
    private static final String placeholderCount = StringDecryptor.decrypt("");

    /**
     * 比价方式：为 1 时服务端比价，否则客户端比价
     */
    protected final int biddingType;

    /**
     * Taken from the context, or the top activity when the context is not one, and may still be
     * null; subclasses build ads with it and isSupportCache depends on it.
     */
    protected Activity activity;

    public GdtBaseLoader(Context context, AdSource platformSource, PositionConfigBean.PositionConfigItem positionItem,
                         IAdListener adListener, AdWorkerParams params, String name) {
        super(context, platformSource, positionItem, adListener, params, name);
        // Read once into a final field, so later changes in the config manager do not affect an
        // existing loader.
        biddingType = AdConfigManager.getInstance().getBidType();
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * 胜出上报，成功的回调
     * @param response response
     */
    private void reportSuccess(String response) {
        // These four report callbacks only log: a failed report is not retried and does not change
        // the load result.
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * 比价结果上报，成功回调
     * @param response response
     */
    private void reportSuccessResponse(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * 比价结果上报，失败回调
     * @param error error
     */
    private void onReportError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * 胜出上报，失败回调
     * @param error error
     */
    private void onReportErrorResponse(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    protected void biddingECPMLoss(final AdLoader lossLoader) {
        super.biddingECPMLoss(lossLoader);
        // With biddingType 1 nothing is sent here. Otherwise the other loader's source type is
        // hashed with MD5 before it goes to the subclass as the loss source.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            //客户端比价，GDT可以自行调用。
            sendBiddingLoss(Md5Utils.MD5Encode(lossLoader.getSource().getSourceType()), lossEcpmCents);
        }
    }

    /**
     * Subclasses forward a client-side loss to their ad object; source is the MD5 string and
     * ecpmCents the price in cents.
     */
    protected abstract void sendBiddingLoss(String source, int ecpmCents);

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);

        if (isBiddingMode() && !isBiddingModeS2s()) {
            //客户端比价，GDT可以自行调用。
            sendBiddingWin();
        }
    }

    protected abstract void sendBiddingWin();

    @Override
    protected AdSourceType getAdSourceType() {
        // The ad type is resolved by inspecting this loader instead of being fixed per subclass;
        // GdtSplashLoader overrides it with SPLASH.
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // Any biddingType other than 1 counts as client-side.
        return biddingType == 1;
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an activity was found at construction.
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {
        // Both fallback branches clear s2sRequestId and s2sEcpmPrice so a plain load carries no
        // token or price from an earlier round; GdtInterstitialLoader picks its constructor by
        // whether s2sRequestId is empty.
        if (property == 5) {
            //需要区分服务端比价 or 客户端比价
            if (biddingType == 1) {
                //服务端比价：先请求比价结果。
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId();
                // The request carries the app id, the position id and the SDK's buyer id. Both
                // listener callbacks hop to the UI thread, so handleResponse and handleFailure run
                // there.
                AdConfigController.getInstance().requestAdConfig(getAppId2(), positionId,
                        buyerId, new ICommonRequestListener<BidResponse2>() {

                            private void handleResponse(BidResponse2 response) {
                                if (isTimeOut) {
                                    //已经超时，不再处理广告请求结果。
                                    return;
                                }

                                String it = response.token;

                                List<BidResponse2.SeatBid> seatBids = response.seatBids;
                                // A single pass: a parsed price returns early. A missing seat bid,
                                // bid or price, or one that does not parse, drops to the failure
                                // report below with noBidReason as the error number. Only the
                                // first seat bid and its first bid are read.
                                do {
                                    if (seatBids != null && !seatBids.isEmpty()) {
                                        List<BidResponse2.SeatBid.Bid> bids = seatBids.get(0).bids;
                                        if (bids != null && !bids.isEmpty()) {
                                            BidResponse2.SeatBid.Bid it1 = bids.get(0);
                                            String it2 = it1.price;
                                            if (it2 != null) {
                                                try {
                                                    // The price arrives in cents, e.g. "1250" becomes
                                                    // 12.5, the same /100 scale updateEcpm uses for
                                                    // client-side prices.
                                                    Double price = Double.parseDouble(it2) / 100;

                                                    onS2sPriceReceived(it, price, it1.winNoticeUrl, it1.lossNoticeUrl);

                                                    return;
                                                } catch (Exception e) {
                                                    //do nothing.
                                                }
                                            }
                                        }

                                    }

                                    //格式解析失败，需要上报
                                    postFailure(response.noBidReason, StringDecryptor.decrypt(""));
                                    return;

                                } while (false);
                            }

                            private void handleFailure(String errorNo, String errorMsg) {
                                if (isTimeOut) {
                                    //已经超时，不再处理广告请求结果。
                                    return;
                                }

                                // A failure moves on to the next loader, records the failed load,
                                // then reports reason code 4 with no price and no source.
                                // reportBidResult sends nothing unless s2sSign is already set.
                                loadNext();
                                //加载失败上报
                                loadFailStat(errorNo + StringDecryptor.decrypt("") + errorMsg);

                                //服务端比价请求失败时，也需要上报结果。
                                reportBidResult("", 0, 4);
                            }

                            //error 处理
                            private void postFailure(final String errorNo, final String errorMsg) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleFailure(errorNo, errorMsg);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final BidResponse2 success) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleResponse(success);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                // Transport failures get error number 504 and take the same path
                                // as an unusable bid.
                                postFailure(String.valueOf(504), errorMsg);
                            }
                        });

            } else {

                //正常加载即可。
                s2sRequestId = null;
                s2sEcpmPrice = null;

                requestAdAfterCountdown();
            }

        } else {
            //正常加载即可。
            s2sRequestId = null;
            s2sEcpmPrice = null;

            requestAdAfterCountdown();
        }
    }

    /**
     * 更新ecpm
     *
     * @param ecpm      以分为单位，-1 表示无效
     * @param ecpmLevel 字符串形式的价格
     */
    protected void updateEcpm(int ecpm, String ecpmLevel) {
        // Server-side bidding ignores both arguments and uses the price stored from the bid
        // response. Client-side converts cents, e.g. 350 becomes 3.5, and skips -1. Other
        // positions parse ecpmLevel and keep the current price when it is null or not numeric.
        if (property == 5) {
            if (biddingType == 1) {
                //服务端比价。
                if (s2sEcpmPrice != null) {
                    setCurADSourceEcpmPrice(s2sEcpmPrice);
                }

            } else {
                // 客户端比价
                if (ecpm != -1) {
                    setCurADSourceEcpmPrice(((double) ecpm) / 100);
                }
            }

        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmLevel));
            } catch (Exception e) {
                //do nothing.
            }
        }
    }

    /**
     * 服务端比价，需要上报比价结果。
     *
     * @param md5Source  来源id
     * @param ecpmCents  ecpm价格（分）
     * @param sourceType 失败的原因
     */
    protected void reportBidResult(String md5Source, int ecpmCents, int sourceType) {
        // Sends only in server-side mode and only when a report string exists. s2sSign is
        // overwritten with the replaced text, so only the first call finds the tokens. A price of
        // 0 is written as an empty value, e.g. 0 gives "" and 350 gives "350".
        if (s2sSign != null && property == 5 && biddingType == 1) {

            //失败和成功都需要上报。
            s2sSign = s2sSign.replace(placeholderAppId, ecpmCents == 0 ? "" : String.valueOf(ecpmCents)).replace(placeholderPositionId, md5Source).replace(placeholderCount, String.valueOf(sourceType));
            LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + s2sSign);

            // Fire-and-forget GET on the application context; the outcome is only logged.
            GETNetRequest request = GETNetRequest.requestBuilder(SceneAdSdk.getApp())
                    .Url(s2sSign)
                    .Success(response -> reportSuccessResponse(response))
                    .Fail(volleyError -> onReportError(volleyError))
                    .build();
            request.request();
        }
    }

    @Override
    protected void handleBiddingLoss() {
        // Reason code 1 marks a lost auction; no-fill in GdtInterstitialLoader sends 3 and a
        // failed bid request sends 4.
        reportBidResult(Md5Utils.MD5Encode(lossLoader.getSource().getSourceType()), lossEcpmCents, 1);
    }

    @Override
    protected void handleBiddingWin() {
        // Only the price token is filled in the win string; a winEcpmCents of 0 becomes an empty
        // value. Like the loss report, it is skipped outside server-side mode.
        if (s2sExtra != null && property == 5 && biddingType == 1) {
            s2sExtra = s2sExtra.replace(placeholderAppId, winEcpmCents == 0 ? "" : String.valueOf(winEcpmCents));
            LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + s2sExtra);

            GETNetRequest request = GETNetRequest.requestBuilder(SceneAdSdk.getApp())
                    .Url(s2sExtra)
                    .Success(response -> reportSuccess(response))
                    .Fail(volleyError -> onReportErrorResponse(volleyError))
                    .build();
            request.request();
        }
    }

    public String getAppId2() {
        // Unchecked cast: the loader's source must be a GDTSource, or this throws
        // ClassCastException.
        GDTSource temp = (GDTSource) getSource();
        return temp.getAppId();
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String positionId1, RewardVideoADListener listener, String ServerSideVerificationOptions) {
        // An empty verification string selects the plain constructor; otherwise the extended one
        // gets it along with true. Either way the reward callback user id and custom data are set
        // afterwards.
        RewardVideoAD rewardAd = TextUtils.isEmpty(ServerSideVerificationOptions) ? new RewardVideoAD(context, positionId1, listener)
                : new RewardVideoAD(context, positionId1, listener, true, ServerSideVerificationOptions);

        rewardAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());

        return rewardAd;
    }


    @Override
    protected void setAdvertisersEvent() {
        // Builds five fields: three copied from the top-level info and two from a nested JSON
        // string. optString with a null default removes a key that is absent, so the matching bean
        // field becomes null.
        JSONObject advertisersData = null;
        try {
            JSONObject temp = (JSONObject) getAdvertisersInformation();
            if (temp != null) {
                advertisersData = new JSONObject();
                advertisersData.put(StringDecryptor.decrypt(""), temp.optString(StringDecryptor.decrypt("")
                        , null));
                advertisersData.put(StringDecryptor.decrypt(""), temp.optString(StringDecryptor.decrypt("")
                        , null));
                advertisersData.put(StringDecryptor.decrypt(""), temp.optString(StringDecryptor.decrypt("")
                        , null));

                // The nested value is itself JSON text; a parse failure goes to the catch with the
                // first three fields already put.
                JSONObject tempA = new JSONObject(temp.optString(StringDecryptor.decrypt("")
                        , StringDecryptor.decrypt("")));
                advertisersData.put(StringDecryptor.decrypt("")
                        , tempA.optString(StringDecryptor.decrypt(""), null));
                advertisersData.put(StringDecryptor.decrypt("")
                        , tempA.optString(StringDecryptor.decrypt(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringDecryptor.decrypt(""));
        } finally {
            // Runs even after an exception, so the bean receives whatever fields were put before
            // the failure.
            if (advertisersData != null) {
                mStatisticsAdBean.setAdAppName(advertisersData.optString(StringDecryptor.decrypt("")
                        , null));
                mStatisticsAdBean.setAdAppDeveloperName(advertisersData
                        .optString(StringDecryptor.decrypt(""), null));
                mStatisticsAdBean.setAdAppPackageName(advertisersData.optString(StringDecryptor.decrypt("")
                        , null));
                mStatisticsAdBean.setAdDesc(advertisersData.optString(StringDecryptor.decrypt(""), null));
                mStatisticsAdBean.setAdTitle(advertisersData.optString(StringDecryptor.decrypt(""), null));
            }
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Every native render is wrapped before use; GdtSplashLoader can substitute a SplashStyle
        // instead.
        return new NativeAdRenderWrapper(render);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionAdRenderWrapper(render);
    }
}
