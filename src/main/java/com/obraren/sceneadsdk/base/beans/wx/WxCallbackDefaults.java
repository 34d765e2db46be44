/*
 * Static onResp hook that takes a callback and a WeChat response and ignores both.
 */
package com.obraren.sceneadsdk.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxCallbackDefaults {
    public static void onResp(IWxCallback callback, BaseResp baseResp) {
    }
}
