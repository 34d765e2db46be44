package com.obraren.sceneadsdk.base.common.account;

import lombok.Data;

/** The user's info as the server answers it: the coins just awarded and when. */
@Data
public class UserInfoBean {
    private int awardCoin;
    private long awarDtime;
}
