package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/** A statistics record sent as one event of its own. */
public abstract class StatisticsEventBean extends StatisticsBean {
}
