package com.obraren.sceneadsdk.adcore.web.appOffer.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 应用推荐的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppOfferType {
}
