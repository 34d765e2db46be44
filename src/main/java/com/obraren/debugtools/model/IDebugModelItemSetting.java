/*
 * Base of every item setting: it supplies the title the item shows.
 */
package com.obraren.debugtools.model;

/**
 * 子模块的设置：每个子模块至少有一个标题
 */
public interface IDebugModelItemSetting {
    String showTitle();
}
