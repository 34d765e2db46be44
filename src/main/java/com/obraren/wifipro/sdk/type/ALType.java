/*
 * Selects one of two initialization paths; the constants carry no extra data.
 */
package com.obraren.wifipro.sdk.type;

/** 广告初始化类型：场景广告SDK或保活 */
public enum ALType {
    SCENE, KEEP
}
