package com.obraren.sceneadsdk.base.wx;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.web.CompletionHandlerWrapper;

/**
 * 默认的微信登录结果回调
 *
 */
public class DefaultWxLoginListener implements IWxLoginResultCallback{

    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginSuccess( WxUserInfo wxUserInfo) {
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        if (moduleSceneAdService.getWxLoginCallback() == null) {
            return;
        }

        if (wxUserInfo != null) {
            WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, wxBindResult -> completeWithResult(wxBindResult));
        }
    }

    @Override
    public void onLoginFail(String error) {
        LogUtils.loge(null, StringDecryptor.decrypt("") + error);
        if (mCompletionHandler != null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(error);
            wxBindResult.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
        }
    }

    private void completeWithResult(WxBindResult wxBindResult) {
        if (mCompletionHandler != null) {
            mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
        }
    }
}
