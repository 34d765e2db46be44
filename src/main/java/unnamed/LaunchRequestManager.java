/*
 * Eagerly created singleton that issues the launch-related POST requests. Each method builds its
 * URL and parameter names from StringDecryptor output and hands the typed IResponse to the
 * request.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.launch.bean.GroupInfoBean;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

/** 启动相关接口 */
public class LaunchRequestManager {
    private static final LaunchRequestManager INSTANCE = new LaunchRequestManager();

    public static LaunchRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Decrypts the path, turns it into a full URL through RequestParams, and returns the request
     * builder that callers chain parameters onto.
     */
    private static NetworkClient2 post(String path) {
        return NetworkClient.post(RequestParams.buildUrl(StringDecryptor.decrypt(path)));
    }

    public void fetchConfig(IResponse<JSONObject> response) {
        post("").request(response);
    }

    public void loadAdConfig(boolean signedUp, String prdId, boolean sdkChannel, IResponse<Object> response) {
        post("").addParam(StringDecryptor.decrypt(""), signedUp).addParam(StringDecryptor.decrypt(""), prdId)
                .addParam(StringDecryptor.decrypt(""), sdkChannel).request(response);
    }

    public void checkAgreement(IResponse<Boolean> response) {
        post("").request(response);
    }

    public void fetchGroupInfo(IResponse<List<GroupInfoBean>> response) {
        post("").request(response);
    }

    public void fetchPrivacyStatus(IResponse<Boolean> response) {
        post("").request(response);
    }

    public void notifyStartup(Context context, IResponse<Object> response) {
        // Sends the Android id from DeviceIdProvider as the only parameter.
        post("").addParam(StringDecryptor.decrypt(""), DeviceIdProvider.getAndroidId(context)).request(response);
    }
}
