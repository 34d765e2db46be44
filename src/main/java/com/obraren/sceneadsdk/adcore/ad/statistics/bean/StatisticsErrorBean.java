package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/** Reports a cached ad configuration that could not be read. */
public class StatisticsErrorBean extends StatisticsEventBean {
    public String adPositionId;
    public String content;
    public String message;
}
