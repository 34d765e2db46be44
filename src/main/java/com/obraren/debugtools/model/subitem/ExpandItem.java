/*
 * An option in a picker: the title it shows and the data it passes on.
 */
package com.obraren.debugtools.model.subitem;

/**
 * 可选项：显示的标题和选中后交给回调的数据
 */
public abstract class ExpandItem<T> {
    public abstract String showTitle();

    public abstract T data();
}
