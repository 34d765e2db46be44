/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these download
 * fields, and Serializable lets instances travel in Intents or Bundles.
 */
package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

import lombok.Data;

/** 应用下载信息 */
@Data
public class CommonAdDownloadInfo implements java.io.Serializable {
    private String downloadUrl;
    private String packageName;
    private String appName;
    /** 是否在通知栏显示 */
    private boolean needNotify;
    /** 是否跳转应用市场 */
    private boolean jumpMarket;
}
