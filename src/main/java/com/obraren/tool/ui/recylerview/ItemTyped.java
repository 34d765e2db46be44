/*
 * Lets an item report an integer type code, so a list can choose a view type for each item.
 */
package com.obraren.tool.ui.recylerview;

/**
 * item类型接口
 */
public interface ItemTyped {
    int getItemType();
}
