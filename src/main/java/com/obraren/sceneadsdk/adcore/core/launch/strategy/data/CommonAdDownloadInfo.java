package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

import lombok.Data;

/** What a launch or an ad gives for downloading an app: where, which package, and how. */
@Data
public class CommonAdDownloadInfo implements java.io.Serializable {
    private String downloadUrl;
    private String packageName;
    private String appName;
    /** show the download in the notification bar */
    private boolean needNotify;
    /** open the app market instead of downloading */
    private boolean jumpMarket;
}
