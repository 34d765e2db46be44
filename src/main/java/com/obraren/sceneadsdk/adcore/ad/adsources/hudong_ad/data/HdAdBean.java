package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

/**
 * An interactive (Hudong) ad as the server sends it: the launch protocol its entry opens.
 */
public class HdAdBean {
    private String jumpProtocol;

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }
}
