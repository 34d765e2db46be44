package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.ArrayList;

import lombok.Data;

/** The server's configuration of one ad position: its bidding sources and its waterfall of sources. */
@Data
public class PositionConfigBean {
    private String adPositionId;
    private int adPositionType;
    private String stgId;
    /** ecpm from which shows are counted against a source's cap; MAX_VALUE: no cap */
    private int ecpmLimit = Integer.MAX_VALUE;
    /** the waterfall, ordered by priority */
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    /** the sources that bid */
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();
    /** read from the local cache, not the server */
    private boolean cache;

    /** one source of a position */
    @Data
    public static class PositionConfigItem {
        private String adId;
        private String adPlatform;
        private int adPositionType;
        private int adType;
        private int adStyle;
        private int priorityS;
        private int weightL;
        /** 5: bidding, 4: multilevel */
        private int property;
        private Double thirdEcpm;
        private int maxShowCount;
        private String recordShowCountKey;
        private boolean useIcon;
    }
}
