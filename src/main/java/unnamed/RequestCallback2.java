package unnamed;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/** Answer of a reward record request: the user's updated info, or the error message. */
public interface RequestCallback2 {

    void onSuccess(UserInfoBean userInfo);

    void onFail(String msg);
}
