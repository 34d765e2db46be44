package com.obraren.sceneadsdk.adcore.ad.loader.config;

/** The ad position id that answers one product ad id. */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
