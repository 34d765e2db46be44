/*
 * Process-wide singleton holding the application context. requestData posts to a URL built by
 * RequestParams and hands the reply to the caller's IResponse. uploadDeviceInfo sends a GET whose
 * URL carries the encrypted Android ID and the login service's product id, and it only logs the
 * outcome.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.LogUtils2;

public class NetRequestManager {

    private static NetRequestManager instance;
    /**
     * Holds the application context, not the caller's context, so an Activity passed to
     * getInstance is not kept.
     */
    private Context appContext;

    private NetRequestManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static NetRequestManager getInstance(Context context) {
        // The context from the first call creates the instance. Contexts passed to later calls are
        // ignored.
        if (instance == null) {
            synchronized (NetRequestManager.class) {
                if (instance == null) {
                    instance = new NetRequestManager(context);
                }
            }
        }
        return instance;
    }

    public void requestData(IResponse response) {
        String host = RequestParams.buildUrl(StringDecryptor.decrypt(""));
        NetworkClient.post(host).request(response);
    }

    public void uploadDeviceInfo() {
        try {
            // 设备标识加密后拼接到请求地址中
            String url = RequestParams.buildUrl(StringDecryptor.decrypt("")) +
                    StringDecryptor.decrypt("") + AesCipher.getInstance().encryptWithDefaultKey(DeviceIdProvider.getAndroidId(appContext),StringDecryptor.decrypt("")) +
                    StringDecryptor.decrypt("") + ProviderRouter.getInstance().getLoginService().getPrdId();
            NetworkClient.get2(url).request(new IResponse<Object>() {
                @Override
                public void onFailure(String errorCode, String msg) {
                    LogUtils2.logDebug(StringDecryptor.decrypt("") + errorCode + StringDecryptor.decrypt("") + msg);
                }

                @Override
                public void onSuccess(Object response) {
                    LogUtils2.logDebug(StringDecryptor.decrypt(""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
