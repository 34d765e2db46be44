package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** What the statistics report about the requests of one ad source of a position. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdSourceStatisticsBean extends StatisticsAdBean {
    private int resultCode;
    private String resultMessage;
    private int unitCount;
}
