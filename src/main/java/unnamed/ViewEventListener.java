package unnamed;

import android.view.View;

/**
 *  View事件回调
 */
public interface ViewEventListener {
    /**
     * 在Item上产生了类型为eventType的事件
     *
     * @param id        view ID
     * @param view      View
     * @param position  View所在位置
     * @param eventType 事件类型
     */
    void onItemEvent(String id, View view, int position, int eventType);
}
