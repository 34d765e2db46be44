/*
 * Callback that receives a fetched UserInfoBean on success, or a message on failure.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/** 奖励记录请求回调 */
public interface RequestCallback2 {

    void onSuccess(UserInfoBean userInfo);

    void onFail(String msg);
}
