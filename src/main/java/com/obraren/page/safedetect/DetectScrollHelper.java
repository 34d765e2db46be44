/*
 * Decides when the detection list should scroll smoothly. A lazily created singleton keeps, in a
 * static field, the first valid last-visible position it is given. smoothScrollIfNeeded compares
 * the item right after that position with the long-running task index and scrolls only when the
 * two match.
 */
package com.obraren.page.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class DetectScrollHelper {


    private static DetectScrollHelper sInstance;

    private static int lastPosition = -1;

    public static DetectScrollHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DetectScrollHelper();
        }
        return sInstance;
    }

    private boolean initialized = false;

    /**
     * 更新列表last位置,防止滚动过度
     * @param curPosition 当前条目的位置
     */
    public DetectScrollHelper update(int curPosition){
        if(-1 == curPosition){
            return this;
        }

        // Only the first position other than -1 is recorded. initialized is never reset, so later
        // updates are ignored for the life of the singleton, across fragment instances.
        if(!initialized){
            initialized = true;
            lastPosition = curPosition;
        }
        return this;
    }

    /**
     *
     * @param long_process_index 超耗时的检测任务的index
     * @param list_likely_control recyclerView Control
     * @param pos_current_process 将要更新的条目索引
     */
    public void smoothScrollIfNeeded(int long_process_index, RecyclerView list_likely_control, int pos_current_process){
        int position = lastPosition;
        if(-1 == position){
            return;
        }

        if(position == pos_current_process){
            return;
        }

        // 只比较下一个位置，不修改记录的lastPosition
        position ++;

        if(long_process_index == position){
            // 若当前需要更新的下标为lastPosition的下一项
            // 且 这一项十分耗时
            // 那就尽可能平缓地滚动
            list_likely_control.smoothScrollToPosition(pos_current_process - 1);
        }

        // Ps：否则就直接切换到下一个条目即可,不做处理
    }

}
