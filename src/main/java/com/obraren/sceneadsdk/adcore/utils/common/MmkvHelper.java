/*
 * Opens the MMKV instance with the given ID by delegating to MMKVUtils.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;

/**
 * MMKV 缓存工具类
 */
public class MmkvHelper {

    public static MMKV openMmkv(String name) {
        return MMKVUtils.mmkvWithID(name);
    }

}
