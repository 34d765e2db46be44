/*
 * Runs a server-to-server bidding step for an ad position, then builds the request slot for the
 * TTAdSdk library, and reports the outcome back through notice URLs. When bidding mode is on,
 * loadAfterInit sends the subclass's bid parameters as a price inquiry. A successful reply stores
 * the returned markup in bidToken and hands the price plus the win and loss URL lists, serialised
 * as JSON, to the base class. The base class later calls handleBiddingWin or handleBiddingLoss,
 * which read its s2sExtra and s2sSign fields back as URL arrays and fire one GET per URL.
 * buildAdSlot then attaches bidToken, so the inquiry must finish before the slot is built. Every
 * load failure goes through postLoadFail to the UI thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.S2sBiddingAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply the bid parameters and may set renderControlEnabled before buildAdSlot runs.
 */
public abstract class BiddingAdLoader extends S2sBiddingAdLoader {
    protected BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams reqParams, String sceneAdConfigId) {
        super(context, adSource, positionConfigItem, adListener, reqParams, sceneAdConfigId);
    }

    /**
     * Called twice per bidding load, once for the emptiness check and once for the request itself,
     * so it should return the same value both times; null or empty ends the load with code 504.
     */
    protected abstract String getBidRequestParams();
    // 询价返回的竞价 token
    protected String bidToken;
    // 是否支持渲染自定义，默认不支持
    protected boolean renderControlEnabled = false;

    /**
     * Win-notice failures are only logged and never change the load result; the same holds for the
     * other notice callbacks below.
     */
    private void onWinNoticeFail(final VolleyError error) {
        LogUtils.logd(this.AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                com.obraren.app.StringDecryptor.decrypt(""));
    }

    @Override
    protected void handleBiddingWin() {
        // Win notices are sent only in bidding mode and only when the base class holds a win-URL
        // list.
        if (s2sExtra == null || !isBiddingMode()) {
            return;
        }

        List<String> s2sWinUrl = JSON.parseArray(s2sExtra, String.class);
        if (s2sWinUrl != null) {
            //胜利通知
            for (String url : s2sWinUrl) {
                LogUtils.logd(AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                        com.obraren.app.StringDecryptor.decrypt("") + url);
                GETNetRequest getNetRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApp())
                        .Url(url)
                        .Success(this::onWinNoticeSuccess)
                        .Fail(this::onWinNoticeFail)
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void onWinNoticeSuccess(final String s) {
        LogUtils.logd(this.AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                com.obraren.app.StringDecryptor.decrypt(""));
    }

    /**
     * Once the loader has timed out, a late failure is dropped so the chain is not advanced a
     * second time. Otherwise it moves on to the next source, records the code and message joined
     * by a fixed separator, then sends loss notices.
     */
    private void handleLoadFail(String code, String message) {
        if (isTimeOut) {
            return;
        }
        // 失败
        loadNext();
        // 加载失败上报数据
        loadFailStat(code + com.obraren.app.StringDecryptor.decrypt("") + message);
        handleBiddingLoss();
    }

    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        // Base handling runs first, then every loss URL is sent with one fixed substring replaced;
        // unlike handleBiddingLoss, no price or source name is filled in.
        super.biddingS2sHadLoadGetNoAD();
        List<String> s2sLostUrl = JSON.parseArray(s2sSign, String.class);
        if (s2sLostUrl != null) {
            for (String url : s2sLostUrl) {
                url = url.replace(com.obraren.app.StringDecryptor.decrypt(""),
                        com.obraren.app.StringDecryptor.decrypt(""));
                LogUtils.logd(AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                        com.obraren.app.StringDecryptor.decrypt("") + url);
                GETNetRequest getNetRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApp())
                        .Url(url)
                        .Success(this::onS2sLoadSuccess)
                        .Fail(this::onS2sLoadFail)
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void onS2sLoadFail(final VolleyError error) {
        LogUtils.logd(this.AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                com.obraren.app.StringDecryptor.decrypt(""));
    }

    private void onS2sLoadSuccess(final String s) {
        LogUtils.logd(this.AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                com.obraren.app.StringDecryptor.decrypt(""));
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode the ad is requested directly, with no inquiry and no token.
        if (!isBiddingMode()) {
            requestAdAfterCountdown();
            return;
        }
        // 可进行竞价
        String reqParam = getBidRequestParams();

        if (TextUtils.isEmpty(reqParam)) { //竞价参数为空
            // Code 504 is shared by the empty-parameter case and a network failure in onFail.
            postLoadFail(String.valueOf(504), com.obraren.app.StringDecryptor.decrypt(""));
            return;
        }
        // 询价
        AdConfigNetController.getInstance().requestPrdInfo(
                getBidRequestParams(), sceneAdId, positionId,
                new ICommonRequestListener<BidResult>() {

                    // Runs on the UI thread, so the timeout check and the bidToken write happen in
                    // order with handleLoadFail. A price is reported only if the markup is
                    // non-empty and the price parses, e.g. "1.5" gives 1.5. A null or non-numeric
                    // price throws, the exception is swallowed, and the reply falls through to a
                    // failure with its status code and description.
                    private void handleBidResult(BidResult bidResult) {
                        if (isTimeOut) {
                            return;
                        }
                        bidToken = bidResult.adMarkup;
                        if(!TextUtils.isEmpty(bidToken)) {
                            try {
                                double d = Double.parseDouble(bidResult.price);
                                List<String> s2sWinUrl = bidResult.winNoticeUrls;
                                List<String> s2sLostUrl = bidResult.lossNoticeUrls;
                                // 上报出价
                                onS2sPriceReceived(bidToken, d, JSON.toJSONString(s2sWinUrl), JSON.toJSONString(s2sLostUrl));
                                // Returning here skips the failure path below, so the base class
                                // alone decides what happens after the price is reported.
                                return;
                            } catch (Exception e) {
                                //ignore
                            }

                        }
                        String a = bidResult.statusCode;
                        String b = bidResult.desc;
                        String code = a;
                        // An empty description is replaced by a fixed fallback message, so the
                        // failure stat never carries an empty message.
                        String message = TextUtils.isEmpty(b) ? com.obraren.app.StringDecryptor.decrypt("") : b;
                        postLoadFail(code, message);
                    }


                    @Override
                    public void onFail(String errorMsg) {
                        postLoadFail(String.valueOf(504), errorMsg);
                    }

                    @Override
                    public void onSuccess(BidResult result) {
                        // The callback may arrive on another thread, so handling is moved to the
                        // UI thread.
                        ThreadUtils.runInUIThread(() -> {
                            handleBidResult(result);
                        });
                    }
                });
    }

    private void postLoadFail(String code, String message) {
        // Failures from any thread are handled on the UI thread, the same thread as
        // handleBidResult.
        ThreadUtils.runInUIThread(() -> handleLoadFail(code, message));
    }

    @Override
    protected void handleBiddingLoss() {
        String sourceName;
        // Loss notices need the loss-URL list from the base class and bidding mode.
        if (null == s2sSign || !isBiddingMode()) {
            return;
        }
        // 本次竞价失败
        if (null != lossLoader) {
            String sourceType = lossLoader.getSource().getSourceType();
            if (sourceType.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                sourceName = com.obraren.app.StringDecryptor.decrypt("");
            } else if (sourceType.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                sourceName = com.obraren.app.StringDecryptor.decrypt("");
            } else if (sourceType.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                sourceName = com.obraren.app.StringDecryptor.decrypt("");
            } else if (sourceType.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                sourceName = com.obraren.app.StringDecryptor.decrypt("");
            } else if (sourceType.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                sourceName = com.obraren.app.StringDecryptor.decrypt("");
            } else if (sourceType.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                sourceName = com.obraren.app.StringDecryptor.decrypt("");
            } else {
                sourceName = "";
            }
        } else {
            sourceName = "";
        }
        List<String> s2sLostUrl = JSON.parseArray(s2sSign, String.class);
        if (s2sLostUrl != null) {
            for (String url : s2sLostUrl) {
                // Each loss URL receives three substitutions: one fixed replacement, the rival
                // price as lossEcpmCents / 1000d (e.g. 2500 becomes "2.5"), and the rival source
                // name.
                String urlReplace = url.replace(com.obraren.app.StringDecryptor.decrypt(""),
                                com.obraren.app.StringDecryptor.decrypt(""))
                        .replace(com.obraren.app.StringDecryptor.decrypt(""), String.valueOf(lossEcpmCents / 1000d))
                        .replace(com.obraren.app.StringDecryptor.decrypt(""), sourceName);
                LogUtils.logd(AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                        com.obraren.app.StringDecryptor.decrypt("") + String.valueOf(lossEcpmCents / 1000d)
                                + com.obraren.app.StringDecryptor.decrypt("") + sourceName);
                // The final URL is logged through the blankj logger as well, so the exact URL that
                // was sent appears in the log.
                com.blankj.utilcode.util.LogUtils.dTag(AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                        com.obraren.app.StringDecryptor.decrypt("") + urlReplace);
                GETNetRequest getNetRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApp()).Url(urlReplace)
                        .Success(this::onBidNotifySuccess)
                        .Fail(this::onBidNotifyFail)
                        .build();
                getNetRequest.request();
            }
        }
    }

    private void onBidNotifyFail(final VolleyError volleyError) {
        LogUtils.logd(this.AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                com.obraren.app.StringDecryptor.decrypt(""));
    }

    private void onBidNotifySuccess(final String s) {
        LogUtils.logd(this.AD_LOG_TAG + com.obraren.app.StringDecryptor.decrypt(""),
                com.obraren.app.StringDecryptor.decrypt(""));
    }

    /**
     * 创建通用穿山甲AdSlot
     */
    protected AdSlot buildAdSlot() {
        // Image size defaults to the app screen. For splash ads it switches to the container size
        // if the container is laid out (both sides > 0); an unmeasured container falls back to the
        // screen, and a null container keeps the default. The token is attached only when
        // non-empty, so non-bidding loads build a plain one-ad slot.
        final int appScreenWidth = ScreenUtils.getAppScreenWidth();
        final int appScreenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder adSlotBuilder =
                new AdSlot.Builder()
                        .setCodeId(positionId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(appScreenWidth, appScreenHeight)
                        .setUserID(makeRewardCallbackUserid()) //用户id
                        .setMediaExtra(makeRewardCallbackExtraData()) //额外参数
                        .setOrientation(1); //期望视频的播放方向
        if(renderControlEnabled){
            adSlotBuilder.supportRenderControl();
        }
        if(!TextUtils.isEmpty(bidToken)){ //竞价token传入AdSlot
            adSlotBuilder.withBid(bidToken);
        }
        if(getAdSourceType() == AdSourceType.SPLASH){
            ViewGroup container = params.getBannerContainer();
            if(container != null){
                int width = container.getWidth();
                int height = container.getHeight();
                if(width > 0 && height > 0){
                    adSlotBuilder.setImageAcceptedSize(width, height);
                } else {
                    adSlotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }
        AdSlot adSlot = adSlotBuilder.build();
        return adSlot;
    }

    protected TTAdNative createTTAdNative() {
        // Uses the loader's own context, so the native instance lives with this loader.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void startBiddingRound() {
        // Converts winEcpmCents to a price: 250000 / 1000 / 100 = 2.5, computed in double after
        // the cast. bidToken must already be set by handleBidResult, because a fixed substring in
        // it is replaced with this price before the base round starts.
        double s2sPrice = (double) this.winEcpmCents / 1000 / 100;
        this.bidToken = this.bidToken.replace(com.obraren.app.StringDecryptor.decrypt(""), String.valueOf(s2sPrice));
        super.startBiddingRound();
    }

    /**
     * Copies the request id stored under a fixed key into the statistics bean; a null map, a
     * missing key or a non-String value leaves the bean unchanged.
     */
    protected void extractCsjRequestId(Map<String, Object> encryptedData) {
        if (encryptedData != null) {
            Object requestId = encryptedData.get(com.obraren.app.StringDecryptor.decrypt(""));
            if (requestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) requestId);
            }
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject jsonObject = null;
        try {
            // A result that is not a JSONObject throws a ClassCastException, which the catch below
            // handles.
            JSONObject advertisersInformation = (JSONObject)getAdvertisersInformation();
            // The nested advertiser JSON is stored as a string under a fixed key and is parsed
            // here; if that key is absent, nothing is recorded.
            if(advertisersInformation != null && advertisersInformation.has(com.obraren.app.StringDecryptor.decrypt(""))) {
                jsonObject = new JSONObject(advertisersInformation.optString(com.obraren.app.StringDecryptor.decrypt(""),
                        com.obraren.app.StringDecryptor.decrypt("")));
            }else {
                return;
            }
            // Two top-level fields are copied into the nested object so that the finally block
            // reads them with the rest.
            jsonObject.put(com.obraren.app.StringDecryptor.decrypt(""),
                    advertisersInformation.optString(com.obraren.app.StringDecryptor.decrypt(""),null));
            jsonObject.put(com.obraren.app.StringDecryptor.decrypt(""),
                    advertisersInformation.optString(com.obraren.app.StringDecryptor.decrypt(""),null));
        } catch (Throwable th) {
            LogUtils.loge(null, com.obraren.app.StringDecryptor.decrypt(""));
            // On any failure, the concrete ad class name is recorded when a subclass exposes an
            // instance.
            if(getAdInstance() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdInstance().getClass().getName());
            }
        } finally {
            // Runs even after a failure, so fields are still copied if the nested object was
            // parsed before the error.
            if(jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt(""),null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt(""),null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt(""),null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt(""),null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(com.obraren.app.StringDecryptor.decrypt(""),null));
            }
        }

    }

    protected Object getAdInstance(){
        // Returns null by default, which skips the class-name record unless a subclass overrides
        // it.
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
