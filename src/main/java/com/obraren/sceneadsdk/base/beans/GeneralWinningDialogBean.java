package com.obraren.sceneadsdk.base.beans;

/**
 * 通用中奖弹窗数据
 */
public class GeneralWinningDialogBean {
}
