package com.obraren.sceneadsdk.adcore.global;

/** The kind of ad a loader serves. */
public enum AdSourceType {
    SPLASH, BANNER, FEED, INTERACTION, REWARD_VIDEO, FULL_VIDEO, OTHER, ERROR
}
