/*
 * An abstract loader for server-to-server bidding. A subclass starts a round with
 * startBiddingRound and implements requestAdAfterCountdown. It reports the server's price, request
 * id, extra and sign through onS2sPriceReceived, which stores them, sets the source ecpm, resets
 * the timeout and signals price success. The base class then calls biddingECPMWin or
 * biddingECPMLoss. These record the other loader, switch the load-mode flags, compute a price in
 * cents and hand off to handleBiddingWin or handleBiddingLoss.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * S2S 竞价广告加载器
 */
public abstract class S2sBiddingAdLoader extends AdLoader {

    /**
     * 竞价失败时传入的广告
     */
    protected AdLoader lossLoader;
    /**
     * 竞价成功时传入的广告
     */
    protected AdLoader winLoader;

    /**
     * Prices in cents, filled by calcWinEcpm on a win and calcLossEcpm on a loss; each keeps its
     * last value until the next result.
     */
    protected int winEcpmCents;
    protected int lossEcpmCents;

    /**
     * Still set on every win or loss, alongside the load-mode flags.
     */
    @Deprecated
    protected boolean biddingWon;

    /**
     * ecpm价格
     */
    protected Double s2sEcpmPrice;

    /**
     * The request id, extra and sign are stored as given by onS2sPriceReceived, for subclasses to
     * use when reporting results.
     */
    protected String s2sRequestId;

    protected String s2sExtra;

    protected String s2sSign;

    public S2sBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceKey) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSourceKey);
    }

    /**
     * Takes the smaller of this loader's ecpm minus a random 0.01–0.05 and the winner's ecpm plus
     * the configured win price, then converts it to cents. For example, own 10.00, random 0.03,
     * winner 8.00, win price 0.5 gives min(9.97, 8.5) = 8.5, which is 850. With no winLoader, this
     * loader's own ecpm stands in for the winner's.
     */
    protected int calcWinEcpm() {
        BigDecimal winPrice = AdConfigManager.getInstance().getWinPrice();
        double randomPrice = (Math.floor(Math.random() * 5) + 1) * 0.01;
        double winPriceEcpm = winLoader != null ? winLoader.getEcpmByProperty() : getEcpmByProperty();
        double resultEcpm = BigDecimal.valueOf(getEcpmByProperty() - randomPrice).min(BigDecimal.valueOf(winPriceEcpm + winPrice.doubleValue())).doubleValue();
        // intValue drops any fraction of a cent instead of rounding.
        return BigDecimal.valueOf(resultEcpm).multiply(BigDecimal.valueOf(100)).intValue();
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossLoader) {
        super.biddingECPMLoss(lossLoader);
        // Nothing changes outside bidding mode apart from the superclass handling.
        if (isBiddingMode()) {
            biddingWon = false;
            addLoadMode(LOAD_MODE_BIDDING_LOSS);
            removeLoadMode(LOAD_MODE_BIDDING_WIN);
            // lossLoader must be set before calcLossEcpm reads its ecpm.
            this.lossLoader = lossLoader;
            this.lossEcpmCents = calcLossEcpm(this.lossLoader.getEcpmByProperty());
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + this.lossLoader.getEcpmByProperty() + StringDecryptor.decrypt("") + lossEcpmCents + StringDecryptor.decrypt(""));
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + this.getSource().getSourceType() + StringDecryptor.decrypt("") + lossEcpmCents + StringDecryptor.decrypt(""));
            handleBiddingLoss();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + this.getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + lossEcpmCents);
            // A lost bid is also recorded as a load failure.
            loadFailStat(StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader winLoader) {
        super.biddingECPMWin(winLoader);
        if (isBiddingMode()) {
            biddingWon = true;
            addLoadMode(LOAD_MODE_BIDDING_WIN);
            removeLoadMode(LOAD_MODE_BIDDING_LOSS);
            // winLoader is assigned before calcWinEcpm, which reads it to cap the price.
            this.winLoader = winLoader;
            this.winEcpmCents = calcWinEcpm();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + this.getSource().getSourceType() + StringDecryptor.decrypt("") + winEcpmCents + StringDecryptor.decrypt(""));
            handleBiddingWin();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + this.getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + winEcpmCents);
        }
    }

    /**
     * 竞价成功后的处理逻辑
     */
    protected abstract void handleBiddingWin();

    /**
     * 竞价失败后的处理逻辑
     */
    protected abstract void handleBiddingLoss();

    /**
     * Adds the configured loss price to the given ecpm and truncates to whole cents. For example,
     * 6.257 + 0.1 = 6.357 gives 635.7, rounded down to 635.
     */
    protected int calcLossEcpm(double ecpm) {
        BigDecimal lossPrice = AdConfigManager.getInstance().getLossPrice();
        return BigDecimal.valueOf(ecpm).add(lossPrice).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * 开始一轮竞价
     */
    protected void startBiddingRound() {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt(""));
        // Timing starts before the subclass sends its request, so the measured time covers the
        // whole request.
        startCountTime();
        requestAdAfterCountdown();
    }

    /**
     * 开始计时后发起广告请求，由子类实现
     */
    protected abstract void requestAdAfterCountdown();

    /**
     * 子类获取到S2S竞价的价格、requestId和extra等信息后调用
     */
    protected void onS2sPriceReceived(String s2sRequestId, Double s2sEcpmPrice, String s2sExtra, String s2sSign) {
        this.s2sRequestId = s2sRequestId;
        this.s2sEcpmPrice = s2sEcpmPrice;
        this.s2sExtra = s2sExtra;
        this.s2sSign = s2sSign;
        // The received price becomes this source's ecpm, so later comparisons use the server's
        // bid.
        setCurADSourceEcpmPrice(s2sEcpmPrice);
        // 重置超时时间
        resetLoadAdTimeOutHandler();
        biddingS2SGetPriceSuccess();
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // Marks every subclass as S2S bidding with ecpm calculation supported.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
