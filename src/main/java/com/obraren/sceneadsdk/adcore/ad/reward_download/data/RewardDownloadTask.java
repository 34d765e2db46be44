package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

import lombok.Data;

/** One app download of a reward task: its key, the app, its type and its status (-2: downloaded, 1: installed). */
@Data
public class RewardDownloadTask {
    private String key;
    private String packageName;
    private String appName;
    private String type;
    private int status;
}
