/*
 * Pair of entrance and source strings describing how an ad was reached, read and changed through
 * plain getters and setters.
 */
package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/**
 * 广告进入 SDK 的路径：入口与来源
 */
public class SceneAdPath implements Serializable {

    private String activityEntrance;
    private String activitySource;

    /**
     * Leaves both fields null; SceneAdRequest's constructor goes through this one implicitly.
     */
    public SceneAdPath() {
    }

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public void setActivityEntrance(String activityEntrance) {
        this.activityEntrance = activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }

    public void setActivitySource(String activitySource) {
        this.activitySource = activitySource;
    }
}
