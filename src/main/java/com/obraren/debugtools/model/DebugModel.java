/*
 * A debug module: a title, an optional click action, the context it was made with, and an ordered
 * list of items added through appendItem. Each instance takes a process-wide numeric tag when it
 * is built, and the screens use that tag to find the model again.
 */
package com.obraren.debugtools.model;

import android.content.Context;

import com.obraren.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试模块：一个标题和它的子模块；带点击动作的模块在列表中点击时只执行该动作
 */
public class DebugModel {

    /**
     * Shared by all instances; it is only read and incremented while the class lock is held.
     */
    private static long nextTag;

    private final Context context;
    private final String title;
    private final Runnable onClick;
    private final long debugModelTag;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(Context context, String title, Runnable onClick) {
        this.context = context;
        this.title = title;
        this.onClick = onClick;
        synchronized (DebugModel.class) {
            // The pre-increment gives the first model tag 1 and the second tag 2, so within one
            // process tags are unique and never 0 or negative.
            this.debugModelTag = ++nextTag;
        }
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(context, title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable onClick) {
        return new DebugModel(context, title, onClick);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getOnClick() {
        return onClick;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }
}
