/*
 * Base of all debug items: a setting of type T supplies the content, and subclasses build the
 * item's view in onCreateView, most of them starting from row.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 测试模块中的一项，由设置决定标题、取值和回调，自己画出在二级页中的视图
 */
public abstract class DebugModelItem<T extends IDebugModelItemSetting> {

    protected T setting;

    public void setIDebugModelItemSetting(T setting) {
        this.setting = setting;
    }

    public T getIDebugModelItemSetting() {
        return setting;
    }

    public abstract View onCreateView(Context context);

    /** 一行：上面是标题，下面由子类放入取值和操作 */
    protected LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView title = new TextView(context);
        // Reads the setting, so setIDebugModelItemSetting must be called before row is used, or
        // this throws a NullPointerException.
        title.setText(setting.showTitle());
        row.addView(title);
        return row;
    }
}
