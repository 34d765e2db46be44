package com.obraren.sceneadsdk.adcore.installReminder.data;

/**
 * 安装提醒的服务端配置
 */
public class ConfigData {
}
