package com.obraren.business.module.person;

/**
 * 设置项的样式
 */
public enum ItemStyle {
    /** 分组间的空白 */
    PLACEHOLDER,
    /** 右侧箭头 */
    ARROW,
    /** 右侧文字（缓存大小、版本号） */
    ONLY_TEXT,
    /** 右侧开关 */
    SWITCH
}
