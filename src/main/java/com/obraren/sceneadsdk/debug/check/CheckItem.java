/*
 * Holds one check result: a key, a message and an optional code, where Integer.MIN_VALUE means no
 * code was set.
 */
package com.obraren.sceneadsdk.debug.check;

/**
 * 运行检查时的信息输出
 */
public class CheckItem {
    public String key;
    public int code = Integer.MIN_VALUE;
    public String value;
}
