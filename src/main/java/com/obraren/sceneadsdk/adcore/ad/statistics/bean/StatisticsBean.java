package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import java.io.Serializable;

/** A statistics record that is sent as JSON (its {@code @JSONField} fields, or all when none is marked). */
public abstract class StatisticsBean implements Serializable {
}
