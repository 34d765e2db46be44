/*
 * Base for the Baidu loaders. It keeps the eCPM a subclass parsed from the SDK and turns it into
 * the status string that the SDK's biddingFail call takes. Subclasses call parseEcpm when the ad
 * material is ready and getBiddingStatus when a bid is lost, so the order of those two calls
 * decides which status is sent.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

import com.obraren.app.StringDecryptor;

abstract class BaiduAdLoader extends AdLoader {

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one; here it only
     * means that parseEcpm has not run yet.
     */
    private double ecpmPrice = Double.MIN_VALUE;

    public BaiduAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdRequestId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdRequestId);
    }

    /**
     * IAdListener2 listeners get the code and message wrapped in ErrorInfo, plain listeners get
     * the no-argument callback, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int errorCode, String msg) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ErrorInfo errorInfo = new ErrorInfo(errorCode, msg);
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * True only when the inherited property field equals 5; subclasses parse the eCPM only in that
     * case.
     */
    final boolean isBiddingType() {
        return property == 5;
    }

    /**
     * Stores the result for getBiddingStatus: "1500" gives 1500 / 100 = 15.0, null or empty gives
     * -1, and text that Double.parseDouble rejects gives -2.
     */
    final double parseEcpm(@Nullable String ecpm) {
        if (ecpm == null || ecpm.isEmpty()) {
            ecpmPrice = -1;
            return ecpmPrice;
        }
        try {
            ecpmPrice = Double.parseDouble(ecpm);
            ecpmPrice = ecpmPrice / 100;
        } catch (Exception e) {
            ecpmPrice = -2;
        }
        return ecpmPrice;
    }

    /**
     * 获取百度SDK的竞价状态码
     */
    final String getBiddingStatus() {
        // There are three outcomes: -1 gives one code, a price never parsed gives a code chosen by
        // isBiddingType, and any other value, including -2 and a real price, gives the third.
        String biddingStatus;
        if (ecpmPrice == -1) {
            biddingStatus = StringDecryptor.decrypt("AwED");
        } else if (ecpmPrice == Double.MIN_VALUE) {
            if (isBiddingType()){
                biddingStatus = StringDecryptor.decrypt("AAEC");
            }else {
                biddingStatus = StringDecryptor.decrypt("CAEC");
            }

        } else {
            biddingStatus = StringDecryptor.decrypt("AwEB");
        }
        return biddingStatus;
    }
}
