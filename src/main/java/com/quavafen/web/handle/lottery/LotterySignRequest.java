/*
 * Builds a signed result for the lottery page and delivers it as an ad SDK message. send fetches a
 * server timestamp and stores it in an EncryptBean. It then encrypts that bean's JSON with
 * AesCipher, using the pay service's app id and secret, and posts a LotteryCallbackBean carrying
 * the hex cipher text and code 0. When the fetch fails, it posts the same bean type with code 1
 * and an error message.
 */
package com.quavafen.web.handle.lottery;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.quavafen.web.handle.ecpm.model.EcpmRequester;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesCipher;

/**
 * 发送给抽奖的加密信息
 *
 */
public class LotterySignRequest {

    public static void send(){
        EncryptBean encryptBean = new EncryptBean();
        LotteryCallbackBean lotteryCallbackBean = new LotteryCallbackBean();

        new EcpmRequester(Utils.getApp()).fetchTimestamp(new IResponse<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                try {
                    encryptBean.setTimestamp(aLong);

                    String appId = ProviderRouter.getInstance().getPayService().getAppId();
                    String appSecret = ProviderRouter.getInstance().getPayService().getAppSecret();

                    // With no app id or no secret, the method logs and returns before posting, so
                    // the page receives no message at all in that case.
                    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {

                        LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        return;
                    }

                    // Gson with HTML escaping disabled keeps characters such as < and = literal in
                    // the JSON that gets encrypted.
                    String encryptValue = AesCipher.getInstance().encryptHex(new GsonBuilder().disableHtmlEscaping().create().toJson(encryptBean),
                            StringDecryptor.decrypt(""), appId, appSecret);
                    lotteryCallbackBean.setSignE(encryptValue);
                    lotteryCallbackBean.setCode(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                SceneAdSdk.postMessage(StringDecryptor.decrypt(""),new GsonBuilder().disableHtmlEscaping().create().toJson(lotteryCallbackBean));
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                lotteryCallbackBean.setCode(1);
                lotteryCallbackBean.setError_message(StringDecryptor.decrypt(""));
                SceneAdSdk.postMessage(StringDecryptor.decrypt(""),new GsonBuilder().disableHtmlEscaping().create().toJson(lotteryCallbackBean));
            }
        });

    }
}
