package com.obraren.app;

/**
 * 应用模块的构建开关
 */
public final class BuildConfig {
    public static final boolean WAPP_IS_OPEN_DEVICES_MANAGER = false;
    public static final boolean NEED_BOTTOM_TAB = true;
    public static final int DEFAULT_CHANNEL = 0;
    public static final boolean NEED_FREE_VIDEO_PROCESS = false;
}
