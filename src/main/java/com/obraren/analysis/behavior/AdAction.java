package com.obraren.analysis.behavior;

/** What happened to an ad, as handed to AdBehaviorManager's handlers. */
public enum AdAction {
    ON_AD_LOADED,
    ON_AD_SHOW,
    ON_REWARD_FINISH
}
