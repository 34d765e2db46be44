/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these login fields.
 */
package com.obraren.sceneadsdk.base.beans.wx;

import lombok.Data;

/**
 * 用户登录结果
 */
@Data
public class WxUserLoginResult {
    private String currentIp;
    private String currentCity;
    private long ctime;
    private long currentTimeStamp;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private String aliUserId;
}
