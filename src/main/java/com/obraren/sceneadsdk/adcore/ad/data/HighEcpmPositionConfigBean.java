package com.obraren.sceneadsdk.adcore.ad.data;

/** The configuration of the position whose loaders fill the high-ecpm cache pool. */
public class HighEcpmPositionConfigBean extends PositionConfigBean {
}
