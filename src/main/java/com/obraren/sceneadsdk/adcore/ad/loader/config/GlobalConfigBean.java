/*
 * Plain data holders for the global ad config. They cover per-source and per-position daily show
 * limits, win and loss prices, and, for each position type, the cache lifetime and wait time.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 全局广告配置：展示上限、竞价、广告源ID及各类型的时间 */
public class GlobalConfigBean {
    public AdShowLimitConfig adShowLimitConfig;
    /** 广告源ID配置 */
    public String appSourceConfig;
    public List<ConfigItem> configs;
    public String winPrice;
    public String lossPrice;
    public String projectId;

    /** 广告位类型的时间配置 */
    public static class ConfigItem {
        /** 广告位类型 */
        public int id;
        /** 缓存有效期（分钟） */
        public int cacheExpireTime = 30;
        /** 等待时间（毫秒） */
        public int waitTime = 5000;

        /**
         * Returns a fresh item with the defaults: 30 minutes of cache lifetime and a 5000 ms wait.
         */
        public static ConfigItem empty() {
            return new ConfigItem();
        }
    }

    /** 每日展示上限 */
    public static class AdShowLimitConfig {
        public SourceLimit sourceLimit;
        public boolean positionLimitEnabled;
        /** 广告位类型对应的上限 */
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

        /** 总上限及各广告源上限，0：不限 */
        public static class SourceLimit {
            /**
             * totalLimit caps all sources together, and the four platform fields each cap one
             * source. A value of 0 means no limit.
             */
            public int totalLimit;
            public int firstPlatformLimit;
            public int secondPlatformLimit;
            public int thirdPlatformLimit;
            public int fourthPlatformLimit;
        }
    }
}
