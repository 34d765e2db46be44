/*
 * Holds app-wide constants; through the chain of references, both fallback flags resolve to the
 * enabled value.
 */
package com.obraren.app;

/** 应用常量配置 */
public final class AppConstants {

    public static final Integer retryLimit = 62;

    public static final Boolean enabled = true;

    public static final Boolean defaultEnabled = AppConstants.enabled;

    public static final Boolean fallbackEnabled = AppConstants.defaultEnabled;
}
