/*
 * Turns the network controller's JSON replies for four kinds of ad configuration into beans and
 * hands them to the caller's listener. A single lazily built instance wraps one
 * AdControlNetController, and each request method gives it a success callback and an error
 * callback. Three replies are parsed whole into a bean by answer. The product-to-position map is
 * read from the reply's "list" array instead. A network error reaches the listener as onFail with
 * the error's message.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

import org.json.JSONObject;

import java.util.List;

/** 请求广告配置 */
public final class AdControllerFactory {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AdControllerFactory instance;
    private final AdControlNetController netController;

    private AdControllerFactory(Context context) {
        netController = new AdControlNetController(context);
    }

    /**
     * Only the context of the very first call reaches the network controller; contexts passed on
     * later calls are ignored.
     */
    public static AdControllerFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (AdControllerFactory.class) {
                if (instance == null) {
                    instance = new AdControllerFactory(context);
                }
            }
        }
        return instance;
    }

    public void requestProdIdToPosIdMap(ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        netController.requestProdIdToPosIdMap(response -> {
            try {
                // The array is turned back into text before fastjson parses it. The try also wraps
                // listener.onSuccess, so an exception thrown by the listener is reported through
                // onFail with its message.
                listener.onSuccess(JSON.parseArray(String.valueOf(response.optJSONArray("list")), AdProdID2PosAdIDBean.class));
            } catch (Exception e) {
                listener.onFail(e.getMessage());
            }
        }, error -> listener.onFail(error.getMessage()));
    }

    public void requestGlobalConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        netController.requestGlobalConfig(response -> answer(response, GlobalConfigBean.class, listener),
                error -> listener.onFail(error.getMessage()));
    }

    public void requestAdLoaderConfig(ICommonRequestListener<AdLoaderConfig> listener) {
        netController.requestAdLoaderConfig(response -> answer(response, AdLoaderConfig.class, listener),
                error -> listener.onFail(error.getMessage()));
    }

    public void requestPositionConfig(String positionId, ICommonRequestListener<PositionConfigBean> listener) {
        netController.requestPositionConfig(positionId, response -> answer(response, PositionConfigBean.class, listener),
                error -> listener.onFail(error.getMessage()));
    }

    /**
     * Parses the whole reply as the given type. Only the parse sits inside the try, so an
     * exception from the listener's onSuccess goes to the caller rather than to onFail. A parse
     * that yields null is reported as "empty response".
     */
    private static <T> void answer(JSONObject response, Class<T> type, ICommonRequestListener<T> listener) {
        T bean;
        try {
            bean = JSON.parseObject(response.toString(), type);
        } catch (Exception e) {
            listener.onFail(e.getMessage());
            return;
        }
        if (bean == null) {
            listener.onFail("empty response");
        } else {
            listener.onSuccess(bean);
        }
    }
}
