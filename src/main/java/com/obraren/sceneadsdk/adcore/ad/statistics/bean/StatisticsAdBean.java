/*
 * Mutable record of one ad unit load, kept for statistics reporting. Lombok's @Data generates
 * accessors, equals, hashCode and toString over every field. vAdPosId and vAdPosName have
 * hand-written getvAdPosId-style accessors, and Lombok then generates no accessors of its own for
 * those two fields.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import org.json.JSONObject;

import lombok.Data;

/** What the ad statistics report about one load of one ad unit. */
@Data
public class StatisticsAdBean {
    private String adAppDeveloperName;
    private String adAppName;
    private String adAppPackageName;
    private String adDesc;
    private String adModuleName;
    private String adPosDbId;
    private String adPosId;
    private String adPosName;
    private String adPositionTypeName;
    private String adReflectionAbnormalClassName;
    private String adSdkVersionName;
    private String adStyleName;
    private String adTitle;
    private String aderIds;
    private String adpoolAdposId;
    private String advertiser;
    private String cachePlacementId;
    private String cacheSourceId;
    private String configResultMessage;
    private String crowdId;
    private String csjRequestId;
    private String currentPlacementId;
    private String currentSourceId;
    private String fillAdpos;
    private String mediation;
    private String mediationId;
    private String placementId;
    private String placementRequestId;
    private String positionId;
    private String priority;
    private String reqSessionId;
    private String sessionId;
    private String sourceId;
    private String sourceSessionId;
    private String stgId;
    private String stgName;
    private String stgType;
    private String cachePlacementPriority;
    private String currentPlacementPriority;
    private String adMode;
    private String adModule;
    private String fillType;
    /**
     * The primitive eCPM fields default to 0 when never set.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private double adPoolCachePlacementEcpm;
    private double cachePlacementEcpm;
    private double currentPlacementEcpm;
    /**
     * Boxed, so unlike the other eCPM fields it can stay null to mean unset.
     */
    private Double promotionPrdEcpm;
    private double winAdPoolCachePlacementEcpm;
    private double ecpmLimit;
    private long adClickTake;
    private long adCloseTake;
    private long adImpressionTake;
    private long adRequestTake;
    private long adRewardTake;
    private long cacheTake;
    private long finishRequestTime;
    private long startRequestTime;
    private long lastUpdateTime;
    private int adPositionType;
    private int adSdkVersionCode;
    private int adStyle;
    private int adType;
    private int configResultCode;
    /**
     * AdLoaderChainGroup.reportSucceed adds one here for each successful fill.
     */
    private int fillCount;
    private int impressionOrder;
    private int impressionType;
    private int loadMode;
    private int showLimit;
    private int stratifyBestWaiting;
    private int todayImpTimes;
    private int totalImpTimes;
    /**
     * RequestStats.addUnitRequestNum adds one here for each unit request.
     */
    private int unitRequestNum;
    private int unitRequestType;
    private int weight;
    private boolean install;
    private boolean sourceRequestUpload;
    /**
     * Null until it is set. Because JSONObject does not override equals, the generated equals
     * compares this field by identity.
     */
    private JSONObject eventDataJsonObject;
    private String vAdPosId;
    private String vAdPosName;

    public String getvAdPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public void setvAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }
}
