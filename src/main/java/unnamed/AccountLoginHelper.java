/*
 * Passes one account request through to a caller's callback. requestAd stores the callback and
 * starts an auth-info fetch with this object as the listener. The fetch's success result is then
 * forwarded once, and the stored callback is dropped.
 */
package unnamed;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.business.account.WeixinAuthenticator;

import org.json.JSONObject;

/**
 * 描述：请求账号信息，得到结果，回调ResultCallback
 */

public class AccountLoginHelper implements AdRequester<JSONObject>, ResultCallback7<JSONObject> {

    private ResultCallback<JSONObject> resultCallback;


    @Override
    public void onSuccess(JSONObject t) {
        if (resultCallback != null) {
            resultCallback.onSuccess(t);
            // Clearing the callback here means a later onFinish finds it null, so a successful
            // request reports only its result.
            resultCallback = null;
        }
    }

    @Override
    public void onStart() {
        if (resultCallback != null) {
            resultCallback.onError(StringDecryptor.decrypt(""));
            resultCallback = null;
        }
    }

    @Override
    public void onFinish() {
        if (resultCallback != null) {
            resultCallback.onError(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void requestAd(Activity context, ResultCallback<JSONObject> callback) {
        this.resultCallback = callback;
        //去请求
        WeixinAuthenticator weixinAuthenticator = new WeixinAuthenticator();
        weixinAuthenticator.fetchAuthInfo(this);
    }
}
