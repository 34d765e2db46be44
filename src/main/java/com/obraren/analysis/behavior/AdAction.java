/*
 * Three ad events: the ad loaded, the ad shown and the reward finished.
 */
package com.obraren.analysis.behavior;

/** 广告行为类型 */
public enum AdAction {
    ON_AD_LOADED,
    ON_AD_SHOW,
    ON_REWARD_FINISH
}
