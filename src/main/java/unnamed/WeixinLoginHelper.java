/*
 * Runs a Weixin login in two steps. requestAd stores the result callback and starts authorization
 * with this object as its callback; a successful authorization (onSuccess2) then posts the bean to
 * the server for a server access token. On success the callback gets the bean, which is then
 * stored in LoginSession, and its accessToken becomes the SDK user identity. Cancellation and
 * every failure reach the callback's onError.
 */
package unnamed;

import android.app.Activity;

import com.obraren.business.account.LoginSession;
import com.obraren.business.account.WeixinAuthenticator;
import com.obraren.business.account.WeixinLoginBean;
import com.obraren.business.net.NetRequests;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.LogUtils2;

public class WeixinLoginHelper implements AdRequester<WeixinLoginBean>, RequestCallback<WeixinLoginBean> {

    private final String logTag = WeixinLoginHelper.class.getName();
    /**
     * Shared by all the callbacks and replaced on each requestAd call; the null checks allow it to
     * be absent.
     */
    private ResultCallback<WeixinLoginBean> resultCallback;

    private void requestAccessToken(final WeixinLoginBean loginBean) {
        NetRequests.loginWithWeixin(new IResponse<WeixinLoginBean>() {
            @Override
            public void onSuccess(WeixinLoginBean response) {
                // Only the server token is taken from the response; all other fields keep their
                // values from authorization.
                loginBean.serveAccessToken = response.serveAccessToken;
                if (resultCallback != null) {
                    // The callback runs before LoginSession is updated, so it cannot yet read the
                    // new bean from there.
                    resultCallback.onSuccess(loginBean);
                }

                LogUtils2.logInfo(StringDecryptor.decrypt("") + loginBean.toString());
                LoginSession.getInstance().setLoginBean(loginBean);
                SceneAdSdk.setUserIdentify(loginBean.accessToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                LogUtils2.logError(StringDecryptor.decrypt(""));
                if (resultCallback != null) {
                    resultCallback.onError(StringDecryptor.decrypt("") + errorMessage + StringDecryptor.decrypt("") + loginBean.openid);
                }
            }
        }, loginBean);
    }

    @Override
    public void onSuccess2(WeixinLoginBean bean) {
        requestAccessToken(bean);
    }

    @Override
    public void onCancel() {
        if (resultCallback != null) {
            resultCallback.onError(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onError(String msg) {
        if (resultCallback != null) {
            resultCallback.onError(StringDecryptor.decrypt("") + msg);
        }
    }

    @Override
    public void requestAd(Activity activity, ResultCallback<WeixinLoginBean> callback) {
        // A null activity is only logged; the callback is neither stored nor called.
        if (activity == null) {
            LogUtils2.logErrorWithTag(logTag, StringDecryptor.decrypt(""));
            return;
        }
        resultCallback = callback;
        WeixinAuthenticator authenticator = new WeixinAuthenticator();
        authenticator.authorizeWeixin(activity, this);
    }

}
