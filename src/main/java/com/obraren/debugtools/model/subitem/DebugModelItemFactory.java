/*
 * Template for building debug sub-items: a subclass builds the item in newItem, and createItem
 * then attaches the same setting to it, so every item from createItem carries its setting.
 */
package com.obraren.debugtools.model.subitem;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 子模块（{@link DebugModelItem}）的工厂类
 */
public abstract class DebugModelItemFactory<T extends IDebugModelItemSetting> {
    protected abstract DebugModelItem<T> newItem(T setting);

    public DebugModelItem createItem(T setting) {
        DebugModelItem<T> item = newItem(setting);
        item.setIDebugModelItemSetting(setting);
        return item;
    }
}
