/*
 * Contract for one link in a chain of handlers that each try to open a URL.
 */
package com.obraren.tool.web;

import android.content.Context;

interface LaunchHandle {
    /**
     * 设置下一个处理器
     */
    void setNextLaunchHandle(LaunchHandle handler);

    /**
     * 处理跳转
     */
    boolean doLaunch(Context context, String url);
}
