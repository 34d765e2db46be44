/*
 * Lombok-generated bean for one downloaded installer: ad source, package name and file path.
 */
package com.obraren.sceneadsdk.adcore.installReminder.data;

import lombok.Data;

/**
 * 一个已下载待安装的安装包
 */
@Data
public class InstallAppData {
    private String adSource;
    private String packageName;
    private String filePath;
}
