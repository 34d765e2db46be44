package com.obraren.sceneadsdk.base.beans.wx;

import lombok.Data;

/** What WeChat sign-in hands back: the user's ids and profile. */
@Data
public class WxLoginResult {
    private String openId;
    private String unionId;
    private UserInfo userInfo;

    @Data
    public static class UserInfo {
        private String nickName;
        private String iconUrl;
    }
}
