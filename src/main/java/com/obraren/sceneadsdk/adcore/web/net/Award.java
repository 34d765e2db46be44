package com.obraren.sceneadsdk.adcore.web.net;

/** 奖励接口返回 */
public class Award {
}
