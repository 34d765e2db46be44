/*
 * Plain data pair that maps a product id to a position id.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

/** 产品广告ID对应的广告位ID */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
