/*
 * A process-wide singleton that sends user info, reward and binding requests through
 * EventReportController and reports their results. Most requests post a start UserEvent (1, 11 or
 * 21) before calling the requester. On success the JSON response is parsed into a UserInfoBean
 * with fastjson, passed through checkUserInfo, and posted as the matching success code (2, 12 or
 * 22). Failures post 3, 13 or 23. requestUserInfo instead answers only its listener.
 * requestWithCallback also answers a RequestCallback2 on the UI thread, and requestAward may open
 * a reward dialog.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserEvent;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager {
    
    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static UserInfoManager mIns;
    private EventReportController requester;
    private Context appContext;
    
    private UserInfoManager(Context context) {
        // Keeps the application context, so the singleton does not retain the caller's Activity or
        // other short-lived context.
        this.appContext = context.getApplicationContext();
        requester = new EventReportController(appContext);
    }

    /**
     * Only the context from the first call is used; contexts passed in later calls are ignored.
     */
    public static UserInfoManager getInstance(Context context) {
        if (null == mIns) {
            synchronized (UserInfoManager.class) {
                if (null == mIns) {
                    mIns = new UserInfoManager(context);
                }
            }
        }
        return mIns;
    }
    
    /**
     * 获取用户的信息
     */
    public void refreshUserInfo(){
        // Code 1 marks the start, 2 carries the parsed bean on success, and 3 signals failure.
        EventBus.getDefault().post(new UserEvent(1));
        requester.requestInfo(UserInfoBean -> {
            handleLoginResponse(UserInfoBean);
        }, error -> {
            EventBus.getDefault().post(new UserEvent(3));
        });
    }

    private void handleLoginResponse(JSONObject response) {
        // fastjson parses the response's string form, and checkUserInfo runs before the success
        // event is posted.
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        checkUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(2, userInfoBean));
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo(ICommonRequestListener<UserInfoBean> requestNotify) {
        // Unlike the other requests, this posts no EventBus events. Success and failure go only to
        // requestNotify through NetRequestNotify.
        requester.requestInfo(response -> {
            handleListenerResponse(requestNotify, response);
        }, error -> {
            NetRequestNotify.error(requestNotify, error.getMessage());
        });
    }

    private void handleListenerResponse(ICommonRequestListener<UserInfoBean> requestNotify, JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        checkUserInfo(userInfoBean);
        NetRequestNotify.success(requestNotify, userInfoBean);
    }

    /**
     * 请求领取奖励
     */
    public void requestAward(SceneAdPath path){
        EventBus.getDefault().post(new UserEvent(11));
        // Reports task 10036 with action 0 and a decrypted extra string. Success posts code 12 and
        // failure code 13.
        requester.postRecord(10036, 0, StringDecryptor.decrypt(""),
                response -> {
                    handleAwardResponse(path, response);
                }, error -> {
                    EventBus.getDefault().post(new UserEvent(13));
                });
    }

    private void handleAwardResponse(SceneAdPath path, JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        checkUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(12, userInfoBean));
        // The reward dialog opens only when the parsed bean is non-null and its award coin is
        // positive. The coin, award time and caller's path are passed through.
        if(userInfoBean != null && userInfoBean.getAwardCoin() > 0){
            ISupportService supportService = ModuleService.getService(ISupportService.class);
            supportService.openJddDialog(appContext, userInfoBean.getAwardCoin(), userInfoBean.getAwarDtime(), path);
        }
    }

    /**
     * 请求领取自定义奖励
     */
    public void requestWithCallback(int taskID, int actionID, String extra, RequestCallback2 callBack) {
        // Uses the same 11/12/13 codes as requestAward but with caller-chosen task and action ids.
        // On failure, the error message travels in the event and to the callback.
        EventBus.getDefault().post(new UserEvent(11));
        requester.postRecord(taskID, actionID, extra, response -> {
            handleCallbackResponse(callBack, response);
        }, error -> {
            String errorMsg = error.getMessage();
            EventBus.getDefault().post(new UserEvent(13, errorMsg));
            callback(callBack, errorMsg);
        });
    }

    private void handleCallbackResponse(RequestCallback2 callBack, JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        checkUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(12, userInfoBean));
        // Events are posted even when callBack is null; only the UI-thread callback is skipped.
        if (callBack != null) {
            ThreadUtils.runInUIThread(() -> callBack.onSuccess(userInfoBean));
        }
    }

    private void callback(RequestCallback2 callBack, String errorMsg) {
        if(callBack != null){
            ThreadUtils.runInUIThread(()-> callBack.onFail(errorMsg));
        }
    }

    /**
     * 请求绑定任务
     */
    public void requestBindInfo(int taskType, int postCode, String extra){
        // Binding goes through postEvent rather than postRecord and uses codes 21, 22 and 23.
        EventBus.getDefault().post(new UserEvent(21));
        requester.postEvent(taskType, postCode, extra, response -> {
            handleBindResponse(response);
        }, error -> {
            EventBus.getDefault().post(new UserEvent(23));
        });
    }

    private void handleBindResponse(JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        checkUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(22, userInfoBean));
    }

    private void checkUserInfo(UserInfoBean userInfoBean) {
        // A null bean skips even the lock, while callers still post the bean in their success
        // events.
        if (null != userInfoBean) {
            // 仅在 CoinBean 上同步，块内无操作
            synchronized (CoinBean.class) {
            }
        }
    }
}
