/*
 * User profile from Wx authorization: icon URL, nickname, openId and unionId, with accessors
 * generated by Lombok @Data.
 */
package com.obraren.sceneadsdk.base.wx;

import lombok.Data;

/**
 * 微信授权得到的用户资料
 */
@Data
public class WxUserInfo {
    private String iconUrl;
    private String nickName;
    private String openId;
    private String unionId;
}
