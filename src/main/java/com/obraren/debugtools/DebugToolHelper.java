/*
 * Returns the shared manager with its page model list emptied; models registered by tag are kept.
 */
package com.obraren.debugtools;

import android.content.Context;

/**
 * 测试助手
 * <p>
 * 测试工具是单例模式，每次使用前需要调用 clearModels 方法
 */
public class DebugToolHelper {

    /**
     * 获取一个可用的管理工具，自动清除工具内部持有的测试模块
     */
    public static DebugToolManager getFreshManager(Context context) {
        DebugToolManager toolManager = DebugToolManager.getInstance(context);
        toolManager.clearModels();
        return toolManager;
    }

}
