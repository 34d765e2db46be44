package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's global ad configuration: show caps, bid prices, network ids and the per-type timings. */
public class GlobalConfigBean {
    public AdShowLimitConfig adShowLimitConfig;
    /** the encoded ids of the configured ad networks */
    public String appSourceConfig;
    public List<ConfigItem> configs;
    public String winPrice;
    public String lossPrice;
    public String projectId;

    /** the timings of one ad position type */
    public static class ConfigItem {
        /** the position type */
        public int id;
        /** minutes a loaded ad stays in the cache pool */
        public int cacheExpireTime = 30;
        /** ms a group waits for a better loader */
        public int waitTime = 5000;

        public static ConfigItem empty() {
            return new ConfigItem();
        }
    }

    /** the daily show caps */
    public static class AdShowLimitConfig {
        public SourceLimit sourceLimit;
        public boolean positionLimitEnabled;
        /** position type to its daily cap */
        public Map<Integer, Integer> positionLimits = new HashMap<>();

        public SourceLimit getSourceLimit() {
            return sourceLimit;
        }

        public boolean isPositionLimitEnabled() {
            return positionLimitEnabled;
        }

        public Map<Integer, Integer> getPositionLimits() {
            return positionLimits;
        }

        /** the caps in total and of the four capped networks; 0: no cap */
        public static class SourceLimit {
            public int totalLimit;
            public int firstPlatformLimit;
            public int secondPlatformLimit;
            public int thirdPlatformLimit;
            public int fourthPlatformLimit;
        }
    }
}
