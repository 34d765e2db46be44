package com.obraren.sceneadsdk.base.common.ad;

/** One request for an ad position (the app's scene ad id) with the path it comes from. */
public class SceneAdRequest extends SceneAdPath {
    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }

    /** the position id the statistics report */
    public String getSceneAdIdInt() {
        return adProductId;
    }
}
