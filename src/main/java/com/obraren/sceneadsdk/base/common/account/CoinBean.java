package com.obraren.sceneadsdk.base.common.account;

/** The user's coins; its class is the lock that user-info updates share. */
public class CoinBean {
}
