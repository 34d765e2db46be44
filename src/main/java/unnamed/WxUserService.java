/*
 * Implements the SDK's user service by forwarding login result, login, cdid update, aid binding
 * and ctime saving to one WxLoginManager created for this service's context. Only the first-coin
 * award goes elsewhere, to the UserInfoManager instance for that context. Because each service
 * builds its own manager, two services do not share a manager object.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;

import org.json.JSONObject;

/**
 * 用户模块服务：登录、用户信息和绑定请求交给 WxLoginManager
 */
public class WxUserService implements IUserService {
    private final Context context;
    private final WxLoginManager loginManager;

    public WxUserService(Context context) {
        this.context = context;
        loginManager = new WxLoginManager(context);
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return loginManager.getLoginResult();
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // The caller's listeners are passed on unchanged, so the manager alone decides when and on
        // which thread they answer.
        loginManager.fetchLoginResult(listener, errorListener);
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        loginManager.sendRequest(cdid, listener, errorListener);
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        loginManager.sendAuthRequest(aid, listener, errorListener);
    }

    /**
     * 二次归因时间校准 ctime
     */
    @Override
    public void saveUserSecondAttributionTime(long time) {
        loginManager.saveServerCtime(time);
    }

    /**
     * 领取首次奖励
     */
    @Override
    public void addJddFirstCoin(SceneAdPath sceneAdPath) {
        // The scene path is passed through as given.
        UserInfoManager.getInstance(context).requestAward(sceneAdPath);
    }
}
