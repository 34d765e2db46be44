package com.obraren.sceneadsdk.base.beans;

import java.io.Serializable;

/**
 * 模块激励数据（网页下发，奖励浮窗与退出提示展示）
 */
public class AdModuleExcitationBean implements Serializable {
}
