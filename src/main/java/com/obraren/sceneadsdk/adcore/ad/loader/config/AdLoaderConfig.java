/*
 * Binds the server's ad loader config JSON to these fields by name through fastjson;
 * AdConfigManager reads the upload settings and the request-frequency block.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderConfig {

    @JSONField(name = "uploadMissPosition")
    public List<String> uploadMissPositions;

    /**
     * Boxed so that a missing value stays null, which AdConfigManager turns into 100.
     */
    @JSONField(name = "uploadRate")
    public Integer uploadRate;

    @JSONField(name = "adReqFreqConfigDto")
    public AdReqFreqConfig adReqFreqConfig;

    public static class AdReqFreqConfig {
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;
        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        @JSONField(name = "freqTime")
        public int freqTime;
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
        /**
         * Boxed so that an absent value is null, and getShareEcpm returns it unchanged.
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
    }
}
