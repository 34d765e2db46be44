package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

/**
 * 下载奖励任务的数据
 */
public class RewardDownloadData {
}
